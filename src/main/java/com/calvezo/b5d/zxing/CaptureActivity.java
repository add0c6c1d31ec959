/*
 * Opens the camera while the screen is visible, feeds every preview frame to a ZXing reader and
 * finishes with the first decoded text. onResume acquires the single camera and onPause releases
 * it. The reader is reset after each frame so that no state carries over between attempts.
 */
package com.calvezo.b5d.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.calvezo.b5d.R;

import java.io.IOException;

/**
 * Scanner: decodes QR codes and 1D barcodes from the camera's preview frames and returns the text
 * as RESULT_OK with the "result" extra; leaving without a code (or without a camera) gives
 * RESULT_CANCELED.
 */
public class CaptureActivity extends Activity implements Camera.PreviewCallback {

	Camera camera;
	private SurfaceView surfaceView;
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		surfaceView = (SurfaceView) findViewById(R.id.svCapture);
		// Set up front so that leaving by back, or by the failure path in onResume, reports a
		// cancel.
		setResult(RESULT_CANCELED);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(surfaceView.getHolder());
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (RuntimeException | IOException e) {
			// Camera.open returns null when there is no back camera; the next call then throws
			// NullPointerException, which also lands here.
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			// Clearing the callback before the release keeps frames from arriving for a camera
			// that is already released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		Camera.Size size = cam.getParameters().getPreviewSize();
		// The whole frame is scanned, with the leading width times height bytes of the preview
		// data taken as the luminance plane.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false);
		try {
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
			// Finishing leads to onPause, which stops the preview and releases the camera.
			finish();
		} catch (ReaderException e) {
			// No code in this frame: wait for the next one.
		} finally {
			reader.reset();
		}
	}
}
