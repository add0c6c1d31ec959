/*
 * Runnable that marks whether the user must still pick a highlight, adds the highlights, redraws
 * the image view and makes the first highlight the focused crop.
 */
package com.calvezo.b5d.crop;

class HighlightTask implements Runnable { 
	final HighlightBuilder owner;

	HighlightTask( HighlightBuilder owner ) {
    	this.owner = owner;
    }

	public void run() {
		// More than one highlight leaves a choice open.
		owner.cropImage.mWaitingToPick = owner.highlightCount > 1;
	    owner.addHighlights();
	    owner.cropImage.imageView.invalidate();
	    if ( owner.cropImage.imageView.mHighlightViews.size() > 0 ) {
	    	owner.cropImage.mCrop = owner.cropImage.imageView.mHighlightViews.get( 0 );
	    	owner.cropImage.mCrop.setFocus( true );
	    }
	}
}
