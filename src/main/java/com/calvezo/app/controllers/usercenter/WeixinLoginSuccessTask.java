/*
 * Completes a WeChat login on the UI thread by passing the WeChat platform's stored account, the
 * fragment's WeChat progress dialog and the WeChat source constant to loginWithPlatform.
 */
package com.calvezo.app.controllers.usercenter;

import com.calvezo.b5d.Constants;

class WeixinLoginSuccessTask implements Runnable {
	final WeixinLoginListener listener;

	WeixinLoginSuccessTask(WeixinLoginListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.loginWithPlatform(listener.fragment.wechatPlatform.getDb(), listener.fragment.wechatProgressDialog, Constants.Member.source_Weixin);
	}
}
