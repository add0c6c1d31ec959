/*
 * One frame of a linear zoom: each run sets the zoom from elapsed milliseconds and posts itself
 * again on the view's handler until the duration has passed.
 */
package com.calvezo.b5d.crop;

class ZoomAnimationTask implements Runnable { 
	final ImageViewTouchBase imageView;

	final float duration;

    final long startTime;
    
    final float startZoom;
    
    final float zoomRate;
    
    final float centerX;
    
    final float centerY;

    ZoomAnimationTask( ImageViewTouchBase imageView, float duration, long startTime, float startZoom, float zoomRate, float centerX, float centerY ) {
 		this.imageView = imageView;
 		this.duration = duration; 
 		this.startTime = startTime; 
 		this.startZoom = startZoom; 
 		this.zoomRate = zoomRate; 
 		this.centerX = centerX; 
 		this.centerY = centerY; 
    }
    
	public void run() {
		long now = System.currentTimeMillis();
		
		// Clamping to duration makes the last frame land exactly on startZoom + zoomRate *
		// duration; for example, with duration 300 and 350 ms elapsed, 300 is used and the task
		// stops reposting.
		float currentMs = Math.min( duration, now - startTime );
		float target = startZoom + zoomRate * currentMs;
		
		imageView.zoomTo( target, centerX, centerY );		

		if ( currentMs < duration ) {
			imageView.mHandler.post( this );
		}
	}
}
