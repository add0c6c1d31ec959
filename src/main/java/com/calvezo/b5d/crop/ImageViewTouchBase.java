package com.calvezo.b5d.crop;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a bitmap scaled to fit (base matrix) and zoomed on top of that (supp matrix).
 */
public abstract class ImageViewTouchBase extends ImageView {
	protected Matrix mBaseMatrix = new Matrix();
	protected Matrix mSuppMatrix = new Matrix();
	private final Matrix mDisplayMatrix = new Matrix();
	protected Handler mHandler = new Handler();
	private Runnable mOnLayoutRunnable;

	public ImageViewTouchBase( Context context, AttributeSet attrs ) {
		super( context, attrs );
		setScaleType( ScaleType.MATRIX );
	}

	@Override
	protected void onLayout( boolean changed, int left, int top, int right, int bottom ) {
		super.onLayout( changed, left, top, right, bottom );
		Runnable r = mOnLayoutRunnable;
		if ( r != null ) {
			mOnLayoutRunnable = null;
			r.run();
		}
	}

	/** Until the view has a size the call is kept for the first layout. */
	public void setImageRotateBitmapResetBase( RotateBitmap bitmap, boolean resetSupp ) {
		if ( getWidth() <= 0 ) {
			mOnLayoutRunnable = new SetRotateBitmapTask( this, bitmap, resetSupp );
			return;
		}
		setImageBitmap( bitmap.getBitmap() );
		float scale = Math.min( Math.min( getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight() ), 3f );
		mBaseMatrix.reset();
		mBaseMatrix.postScale( scale, scale );
		mBaseMatrix.postTranslate( ( getWidth() - bitmap.getWidth() * scale ) / 2f, ( getHeight() - bitmap.getHeight() * scale ) / 2f );
		if ( resetSupp ) {
			mSuppMatrix.reset();
		}
		setImageMatrix( getImageViewMatrix() );
	}

	protected Matrix getImageViewMatrix() {
		mDisplayMatrix.set( mBaseMatrix );
		mDisplayMatrix.postConcat( mSuppMatrix );
		return mDisplayMatrix;
	}

	protected void zoomTo( float scale, float centerX, float centerY ) {
		float[] values = new float[9];
		mSuppMatrix.getValues( values );
		float delta = scale / values[Matrix.MSCALE_X];
		mSuppMatrix.postScale( delta, delta, centerX, centerY );
		setImageMatrix( getImageViewMatrix() );
	}
}
