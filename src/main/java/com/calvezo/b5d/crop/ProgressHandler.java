/*
 * Handler that shows the activity's progress view on message 2000 and hides it on 2001.
 */
package com.calvezo.b5d.crop;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ProgressHandler extends Handler {
	final CropImageActivity activity;
	
	ProgressHandler( CropImageActivity activity ) {
		this.activity = activity;
	}
	
	public void handleMessage( Message msg ) {
		switch ( msg.what ) {
			case 2000: {
				activity.progressView.setVisibility( View.VISIBLE );
				break;
			}

			case 2001: {
				// Pending 2000 messages are removed from the activity's handler first, so a queued
				// show cannot run after this hide.
				activity.handler.removeMessages( 2000 );
				activity.progressView.setVisibility( View.INVISIBLE );
				break;
			}
		}
	}
}
