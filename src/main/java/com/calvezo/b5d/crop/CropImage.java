package com.calvezo.b5d.crop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;

import java.util.concurrent.CountDownLatch;

/**
 * Crops a bitmap to an output size: shows it in the crop view, places the crop rectangle in a
 * background job (the progress view shows meanwhile) and cuts the chosen part.
 */
public class CropImage {
	boolean mWaitingToPick;
	final CropImageView imageView;
	HighlightView mCrop;
	final Handler mHandler;
	Bitmap mBitmap;
	final int mOutputX, mOutputY;

	public CropImage( CropImageView imageView, Handler handler, int outputX, int outputY ) {
		this.imageView = imageView;
		this.mHandler = handler;
		this.mOutputX = outputX;
		this.mOutputY = outputY;
	}

	public void crop( Bitmap bitmap ) {
		mBitmap = bitmap;
		imageView.setImageRotateBitmapResetBase( new RotateBitmap( bitmap ), true );
		new Thread( new BackgroundJob( new HighlightBuilder( this ), mHandler ) ).start();
	}

	/** The part inside the crop rectangle, scaled to the output size. */
	public Bitmap cropAndSave() {
		Bitmap out = Bitmap.createBitmap( mOutputX, mOutputY, Bitmap.Config.ARGB_8888 );
		new Canvas( out ).drawBitmap( mBitmap, mCrop.getCropRect(), new Rect( 0, 0, mOutputX, mOutputY ), null );
		return out;
	}

	static class BackgroundJob implements Runnable {
		final Runnable job;
		final Handler handler;

		BackgroundJob( Runnable job, Handler handler ) {
			this.job = job;
			this.handler = handler;
		}

		public void run() {
			CountDownLatch latch = new CountDownLatch( 1 );
			handler.post( new SendMessageTask( this, latch ) );
			try {
				latch.await();
				job.run();
			} catch ( InterruptedException e ) {
				throw new RuntimeException( e );
			} finally {
				handler.sendMessage( handler.obtainMessage( 2001 ) );
			}
		}
	}
}
