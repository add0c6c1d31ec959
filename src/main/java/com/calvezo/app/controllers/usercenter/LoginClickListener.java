/*
 * Opens the login screen from the user center, but only when no member is logged in.
 */
package com.calvezo.app.controllers.usercenter;

import android.content.Intent;
import android.view.View;

import com.calvezo.b5d.models.Member;

class LoginClickListener implements View.OnClickListener {
	final UserCenterMainFragment fragment;

	LoginClickListener(UserCenterMainFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		v.getId();
		// A userId of -1 means logged out; the login result returns to the fragment under request
		// code 1015.
		if (Member.getInstance(fragment.mContext).userId != -1) {
			return;
		} else {
			fragment.startActivityForResult(new Intent(fragment.mContext, LoginActivity.class), 1015);
			return;
		}
	}
}
