package com.calvezo.app.controllers.usercenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.calvezo.b5d.Constants;

/**
 * Item 0 of R.array.choose_add_way takes a photo, item 1 picks one from the album.
 */
class ChooseAddWayListener implements DialogInterface.OnClickListener {
	final AvatarClickListener listener;

	ChooseAddWayListener(AvatarClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = which == 0 ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
				: new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		listener.activity.startActivityForResult(intent, Constants.Camera.FLAG_CHOOSE_IMG);
	}
}
