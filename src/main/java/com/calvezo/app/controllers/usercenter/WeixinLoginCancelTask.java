/*
 * After a cancelled WeChat login, closes the fragment's own WeChat progress dialog on the UI
 * thread and finishes the login activity.
 */
package com.calvezo.app.controllers.usercenter;

class WeixinLoginCancelTask implements Runnable {
	final WeixinLoginListener listener;

	WeixinLoginCancelTask(WeixinLoginListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.wechatProgressDialog.dismiss();
		listener.fragment.getActivity().finish();
	}
}
