/*
 * Runnable that sends message 2000 through the background job's handler and then counts down the
 * latch, so a waiting thread resumes even if sending throws.
 */
package com.calvezo.b5d.crop;

import java.util.concurrent.CountDownLatch;

class SendMessageTask implements Runnable {
	final CropImage.BackgroundJob host;
	final CountDownLatch latch;
	
	SendMessageTask( CropImage.BackgroundJob host, CountDownLatch latch ) {
		this.host = host;
		this.latch = latch;
	}
	
	public void run() {
		try {
			host.handler.sendMessage( host.handler.obtainMessage( 2000 ) );
		} catch ( Exception e ) {
		}

		latch.countDown();
	}
}
