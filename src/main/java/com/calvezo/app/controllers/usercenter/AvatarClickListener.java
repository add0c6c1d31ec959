/*
 * Opens a dialog on the edit-user screen that lists the ways to add a picture and offers a cancel
 * button.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.AlertDialog;
import android.view.View;

import com.calvezo.b5d.R;

class AvatarClickListener implements View.OnClickListener {
	final EditUserActivity activity;

	AvatarClickListener(EditUserActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The tapped item goes to a ChooseAddWayListener built with this listener; the cancel button
	 * has no listener, so it only dismisses.
	 */
	@Override
	public void onClick(View view) {
		(new AlertDialog.Builder(activity.mContext)).setTitle(activity.getString(R.string.uploadPicture)).setItems(R.array.choose_add_way, new ChooseAddWayListener(this)).setNegativeButton(R.string.button_cancel, null).show();
	}
}
