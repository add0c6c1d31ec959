package com.calvezo.app.controllers.usercenter;

import android.widget.Toast;

class WeixinLoginErrorTask implements Runnable {
	final WeixinLoginListener listener;

	WeixinLoginErrorTask(WeixinLoginListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		// Shows the failure toast, then closes the fragment's WeChat dialog and the login screen.
		Toast.makeText(listener.fragment.mContext, "登录失败，请稍后再试", Toast.LENGTH_LONG).show();
		listener.fragment.wechatProgressDialog.dismiss();
		listener.fragment.getActivity().finish();
	}
}
