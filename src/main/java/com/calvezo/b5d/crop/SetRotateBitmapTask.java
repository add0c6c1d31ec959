/*
 * Runnable holding an image view, a RotateBitmap and resetSupp, so the call to
 * setImageRotateBitmapResetBase can be queued and run later.
 */
package com.calvezo.b5d.crop;

class SetRotateBitmapTask implements Runnable { 
	final ImageViewTouchBase imageView;

	final RotateBitmap bitmap;

	final boolean resetSupp;

    SetRotateBitmapTask( ImageViewTouchBase imageView, RotateBitmap bitmap, boolean resetSupp ) {
		this.imageView = imageView;
		this.bitmap = bitmap;
		this.resetSupp = resetSupp;
	}

	public void run() {
		imageView.setImageRotateBitmapResetBase( bitmap, resetSupp );
	}
}
