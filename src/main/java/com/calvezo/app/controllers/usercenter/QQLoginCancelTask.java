/*
 * On the UI thread, closes the progress dialog after a cancelled QQ login and finishes the login
 * activity.
 */
package com.calvezo.app.controllers.usercenter;

class QQLoginCancelTask implements Runnable {
	final QQLoginListener listener;

	QQLoginCancelTask(QQLoginListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.progressDialog.dismiss();
		listener.fragment.getActivity().finish();
	}
}
