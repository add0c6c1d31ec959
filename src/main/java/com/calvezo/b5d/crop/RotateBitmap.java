package com.calvezo.b5d.crop;

import android.graphics.Bitmap;

/**
 * The bitmap shown by the crop view.
 */
public class RotateBitmap {
	private final Bitmap mBitmap;

	public RotateBitmap( Bitmap bitmap ) {
		mBitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	public int getWidth() {
		return mBitmap.getWidth();
	}

	public int getHeight() {
		return mBitmap.getHeight();
	}
}
