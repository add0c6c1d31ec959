/*
 * Completes a Weibo login on the UI thread by passing the Weibo platform's stored account, the
 * listener's progress dialog and the Weibo source constant to loginWithPlatform.
 */
package com.calvezo.app.controllers.usercenter;

import com.calvezo.b5d.Constants;

class WeiboLoginSuccessTask implements Runnable {
	final WeiboLoginListener listener;

	WeiboLoginSuccessTask(WeiboLoginListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.loginWithPlatform(listener.fragment.weiboPlatform.getDb(), listener.progressDialog, Constants.Member.source_Weibo);
	}
}
