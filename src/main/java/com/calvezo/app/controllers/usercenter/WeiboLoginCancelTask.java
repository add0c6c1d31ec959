/*
 * On the UI thread, closes the Weibo listener's progress dialog after a cancelled Weibo login and
 * finishes the login activity.
 */
package com.calvezo.app.controllers.usercenter;

class WeiboLoginCancelTask implements Runnable {
	final WeiboLoginListener listener;

	WeiboLoginCancelTask(WeiboLoginListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.progressDialog.dismiss();
		listener.fragment.getActivity().finish();
	}
}
