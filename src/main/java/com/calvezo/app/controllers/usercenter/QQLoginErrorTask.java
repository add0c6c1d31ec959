package com.calvezo.app.controllers.usercenter;

import android.widget.Toast;

class QQLoginErrorTask implements Runnable {
	final QQLoginListener listener;

	QQLoginErrorTask(QQLoginListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		// Shows the failure toast, then closes the dialog and the login screen.
		Toast.makeText(listener.fragment.mContext, "登录失败，请稍后再试", Toast.LENGTH_LONG).show();
		listener.progressDialog.dismiss();
		listener.fragment.getActivity().finish();
	}
}
