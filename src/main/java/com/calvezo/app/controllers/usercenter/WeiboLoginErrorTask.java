package com.calvezo.app.controllers.usercenter;

import android.widget.Toast;

class WeiboLoginErrorTask implements Runnable {
	final WeiboLoginListener listener;

	WeiboLoginErrorTask(WeiboLoginListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		// Closes the dialog and the login screen, then shows the failure toast.
		listener.progressDialog.dismiss();
		listener.fragment.getActivity().finish();
		Toast.makeText(listener.fragment.mContext, "登录失败，请稍后再试", Toast.LENGTH_LONG).show();
	}
}
