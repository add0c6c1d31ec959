package com.calvezo.b5d.crop;

class SetRotateBitmapTask implements Runnable { 
	final ImageViewTouchBase imageView;

	final RotateBitmap bitmap;

	final boolean resetBase;

    SetRotateBitmapTask( ImageViewTouchBase imageView, RotateBitmap bitmap, boolean resetBase ) {
		this.imageView = imageView;
		this.bitmap = bitmap;
		this.resetBase = resetBase;
	}

	public void run() {
		imageView.setImageRotateBitmapResetBase( bitmap, resetBase );
	}
}
