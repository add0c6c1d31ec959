/*
 * Checks the about screen: the version label, the site link that opens WebViewActivity, and the
 * phone link that dials only after a confirming dialog.
 */
package com.calvezo.app.controllers.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.home.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void aboutShowsVersionOpensTheSiteAndDialsAfterConfirm() {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertTrue(((TextView) activity.findViewById(R.id.tvVersionForAbout)).getText().toString().endsWith("1.0.0.8"));
		activity.findViewById(R.id.tvWebLinkForAbout).performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.store.example", web.getStringExtra("link"));

		activity.findViewById(R.id.tvPhoneForAbout).performClick();
		// The phone tap must first show a dialog and must not start an Activity.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets work posted by the positive button run before the dial intent is read.
		ShadowLooper.idleMainLooper();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// ACTION_DIAL only fills in the dialer; it does not place the call.
		assertEquals("tel:4000000000", dial.getDataString());
	}
}
