/*
 * Completes a QQ login on the UI thread by passing the QQ platform's stored account, the
 * listener's progress dialog and the QQ source constant to loginWithPlatform.
 */
package com.calvezo.app.controllers.usercenter;

import com.calvezo.b5d.Constants;

class QQLoginSuccessTask implements Runnable {
	final QQLoginListener listener;

	QQLoginSuccessTask(QQLoginListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.loginWithPlatform(listener.fragment.qqPlatform.getDb(), listener.progressDialog, Constants.Member.source_QQ);
	}
}
