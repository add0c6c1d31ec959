package com.calvezo.b5d.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture with its crop rectangles; dragging moves the focused one.
 */
public class CropImageView extends ImageViewTouchBase {
	List<HighlightView> mHighlightViews = new ArrayList<HighlightView>();
	private float mLastX, mLastY;

	public CropImageView( Context context, AttributeSet attrs ) {
		super( context, attrs );
	}

	@Override
	public boolean onTouchEvent( MotionEvent event ) {
		switch ( event.getAction() ) {
			case MotionEvent.ACTION_MOVE:
				for ( HighlightView hv : mHighlightViews ) {
					if ( hv.hasFocus() ) {
						hv.moveBy( event.getX() - mLastX, event.getY() - mLastY );
					}
				}
			case MotionEvent.ACTION_DOWN:
				mLastX = event.getX();
				mLastY = event.getY();
				break;
		}
		return true;
	}

	@Override
	protected void onDraw( Canvas canvas ) {
		super.onDraw( canvas );
		for ( HighlightView hv : mHighlightViews ) {
			hv.draw( canvas );
		}
	}
}
