package com.calvezo.b5d.crop;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Background job that places the crop rectangle: the largest centred one of the output's aspect.
 */
class HighlightBuilder implements Runnable {
	final CropImage cropImage;
	int highlightCount;

	HighlightBuilder( CropImage cropImage ) {
		this.cropImage = cropImage;
	}

	void addHighlights() {
		int width = cropImage.mBitmap.getWidth();
		int height = cropImage.mBitmap.getHeight();
		float scale = Math.min( width / (float) cropImage.mOutputX, height / (float) cropImage.mOutputY );
		float cropWidth = cropImage.mOutputX * scale;
		float cropHeight = cropImage.mOutputY * scale;
		float x = ( width - cropWidth ) / 2f;
		float y = ( height - cropHeight ) / 2f;
		HighlightView hv = new HighlightView( cropImage.imageView );
		hv.setup( cropImage.imageView.getImageViewMatrix(), new Rect( 0, 0, width, height ), new RectF( x, y, x + cropWidth, y + cropHeight ) );
		cropImage.imageView.mHighlightViews.add( hv );
	}

	public void run() {
		highlightCount = 1;
		cropImage.mHandler.post( new HighlightTask( this ) );
	}
}
