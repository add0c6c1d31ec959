/*
 * Follows the whole avatar change: the choice dialog, picking a photo from the album, cropping it
 * to 200 by 200 in CropImageActivity, uploading it, and saving a new nickname. Results between the
 * Activities are handed over by hand with receiveResult. The checks read both the server's member
 * record and the locally stored Member.
 */
package com.calvezo.app.controllers.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.calvezo.b5d.R;
import com.calvezo.b5d.ShopTestSupport;
import com.calvezo.b5d.crop.CropImageActivity;
import com.calvezo.b5d.models.Member;
import com.calvezo.stubserver.ShopServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditUserTest {

	ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopTestSupport.startServer();
		ShopTestSupport.login(server);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void albumAvatarIsCroppedUploadedAndSavedWithTheNickname() {
		EditUserActivity activity = Robolectric.buildActivity(EditUserActivity.class).setup().get();
		activity.findViewById(R.id.ivAvatarForEditUser).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Item 0 of the avatar dialog starts the camera; only its action is checked before the
		// test takes the album path.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());
		activity.findViewById(R.id.ivAvatarForEditUser).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		Uri photo = Uri.parse("content://media/external/images/media/7");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
		// Registers real PNG bytes for the content URI so the Activity can open the picked photo
		// through its ContentResolver.
		shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(bytes.toByteArray()));
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		Intent cropIntent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CropImageActivity.class.getName(), cropIntent.getComponent().getClassName());
		// The crop output is fixed at 200 by 200 whatever the source size, here 400 by 300.
		assertEquals(200, cropIntent.getIntExtra("outputX", 0));
		assertEquals(200, cropIntent.getIntExtra("outputY", 0));

		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
		// Save is clicked again on every poll, because the crop screen may not accept it until the
		// image has loaded.
		ShopTestSupport.waitFor(() -> {
			crop.findViewById(R.id.btnSaveCrop).performClick();
			return crop.isFinishing();
		});
		// Delivers the crop screen's own result intent to the editor, which then starts the
		// upload.
		shadowOf(activity).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
		// The latest dialog is the upload progress, which closes when the upload is answered.
		android.app.AlertDialog upload = ShadowAlertDialog.getLatestAlertDialog();
		ShopTestSupport.waitFor(() -> !upload.isShowing());
		((EditText) activity.findViewById(R.id.etNicknameForEditUser)).setText("大蚁");
		activity.findViewById(R.id.btnSaveForEditUser).performClick();
		ShopTestSupport.waitFor(activity::isFinishing);
		// The signed-in member is the record with user_id 1.
		JsonObject stored = server.store.find("members", "user_id", "1");
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("大蚁", stored.get("nickname").getAsString());
		// The uploaded avatar is served from the server's uploads path, and the local Member holds
		// the same URL.
		assertTrue(stored.get("head").getAsString().startsWith(server.baseUrl() + "uploads/"));
		assertEquals(stored.get("head").getAsString(), Member.getInstance(activity).head);
		assertEquals("大蚁", Member.getInstance(activity).nickname);
	}
}
