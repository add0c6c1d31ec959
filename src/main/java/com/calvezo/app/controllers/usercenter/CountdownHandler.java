/*
 * Drives the resend-code countdown on the login fragment. Each message with what 1 lowers the
 * countdown and shows the seconds left; at zero it restores the button text and re-enables it.
 */
package com.calvezo.app.controllers.usercenter;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.calvezo.b5d.R;

class CountdownHandler extends Handler {
	final LoginActivity.LoginFragment fragment;

	CountdownHandler(LoginActivity.LoginFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			default:
				break;

			case 1:
				TextView textview = fragment.getCodeView;
				// A missing view ends handling early, which also skips the super call.
				if (textview == null) {
					return;
				}
				// From 1 it drops to 0 and shows 0 once; the next message finds 0 and restores the
				// button.
				if (fragment.countdown > 0) {
					fragment.countdown--;
					fragment.getCodeView.setText((new StringBuilder()).append(fragment.countdown).append("秒后可重新获取").toString());
				} else {
					textview.setText(fragment.getString(R.string.get_yz_code));
					fragment.getCodeView.setEnabled(true);
				}
				break;
		}
		super.handleMessage(message);
	}
}
