package com.calvezo.b5d.crop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * The crop rectangle, kept in bitmap coordinates and drawn through the view's matrix.
 */
public class HighlightView {
	private final View mView;
	private final Paint mPaint = new Paint();
	private Matrix mMatrix;
	private Rect mImageRect;
	RectF mCropRect;
	Rect mDrawRect;
	private boolean mFocused;

	public HighlightView( View view ) {
		mView = view;
		mPaint.setStyle( Paint.Style.STROKE );
		mPaint.setStrokeWidth( 3f );
		mPaint.setColor( Color.WHITE );
	}

	public void setup( Matrix m, Rect imageRect, RectF cropRect ) {
		mMatrix = new Matrix( m );
		mImageRect = imageRect;
		mCropRect = cropRect;
		mDrawRect = computeLayout();
	}

	public void setFocus( boolean f ) {
		mFocused = f;
	}

	public boolean hasFocus() {
		return mFocused;
	}

	void draw( Canvas canvas ) {
		canvas.drawRect( mDrawRect, mPaint );
	}

	/** Moves the rectangle by a distance in view pixels, kept inside the bitmap. */
	void moveBy( float dx, float dy ) {
		float scale = mMatrix.mapRadius( 1f );
		mCropRect.offset( dx / scale, dy / scale );
		mCropRect.offset( Math.max( 0, mImageRect.left - mCropRect.left ), Math.max( 0, mImageRect.top - mCropRect.top ) );
		mCropRect.offset( Math.min( 0, mImageRect.right - mCropRect.right ), Math.min( 0, mImageRect.bottom - mCropRect.bottom ) );
		mDrawRect = computeLayout();
		mView.invalidate();
	}

	public Rect getCropRect() {
		return new Rect( (int) mCropRect.left, (int) mCropRect.top, (int) mCropRect.right, (int) mCropRect.bottom );
	}

	private Rect computeLayout() {
		RectF r = new RectF( mCropRect );
		mMatrix.mapRect( r );
		return new Rect( Math.round( r.left ), Math.round( r.top ), Math.round( r.right ), Math.round( r.bottom ) );
	}
}
