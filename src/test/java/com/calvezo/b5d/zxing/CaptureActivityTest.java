/*
 * Tests the scanner screen by feeding synthetic preview frames to its camera's preview callback.
 * frame builds an NV21 image with a code drawn in the middle. A readable QR or CODE_128 code makes
 * the screen finish with RESULT_OK and the text as the result extra. A blank frame keeps it
 * scanning until back cancels it, and pausing releases the camera.
 */
package com.calvezo.b5d.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	/** A camera preview frame (NV21) of the camera's preview size showing this code in the middle. */
	private static byte[] frame(Camera camera, String text, BarcodeFormat format) throws Exception {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 is a luminance plane of width × height bytes followed by half as many chroma bytes;
		// a 640×480 preview gives 307200 + 153600 = 460800.
		byte[] data = new byte[size.width * size.height * 3 / 2];
		// 0xFF turns every luminance byte white, the background that surrounds the code.
		java.util.Arrays.fill(data, (byte) 0xFF);
		if (text != null) {
			// The code is rendered at half the preview's size, so it fits with a margin on every
			// side.
			BitMatrix code = new MultiFormatWriter().encode(text, format, size.width / 2, size.height / 2);
			// Centering offsets: a 320-wide code in a 640-wide frame gives left = 160.
			int left = (size.width - code.getWidth()) / 2, top = (size.height - code.getHeight()) / 2;
			for (int y = 0; y < code.getHeight(); y++)
				for (int x = 0; x < code.getWidth(); x++)
					if (code.get(x, y))
						data[(top + y) * size.width + left + x] = 0;
		}
		return data;
	}

	@Test
	public void aQrCodeOrABarcodeInThePreviewIsReturned() throws Exception {
		CaptureActivity qr = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		shadowOf(qr.camera).invokePreviewCallback(frame(qr.camera, "antbuy://travelAuth?code=AUTH2026", BarcodeFormat.QR_CODE));
		assertTrue(qr.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(qr).getResultCode());
		assertEquals("antbuy://travelAuth?code=AUTH2026", shadowOf(qr).getResultIntent().getStringExtra("result"));

		CaptureActivity waybill = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		shadowOf(waybill.camera).invokePreviewCallback(frame(waybill.camera, "SF1234567890", BarcodeFormat.CODE_128));
		assertEquals("SF1234567890", shadowOf(waybill).getResultIntent().getStringExtra("result"));
	}

	@Test
	public void framesWithoutACodeKeepScanningAndLeavingCancels() throws Exception {
		ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
		CaptureActivity activity = controller.get();
		Camera camera = activity.camera;
		// A null text gives a plain white frame with nothing to decode.
		shadowOf(camera).invokePreviewCallback(frame(camera, null, null));
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		// Pausing must release the camera, and back press leaves the result canceled.
		controller.pause();
		assertTrue(shadowOf(camera).isReleased());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}
