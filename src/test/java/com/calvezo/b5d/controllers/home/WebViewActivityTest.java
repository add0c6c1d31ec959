/*
 * Starts WebViewActivity with a link and a bar title and no server, because only the WebView's
 * shadow records the loads. Loading progress is fed in through the WebChromeClient the page
 * registered, and link handling goes through its WebViewClient.
 */
package com.calvezo.b5d.controllers.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.calvezo.b5d.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web page screen: its link under its title, links followed inside, progress until loaded. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	@Test
	public void showsTheLinkUnderTheBarTitle() {
		WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, new Intent()
				.putExtra("link", "http://127.0.0.1/terms").putExtra("bar_title", "条款")).setup().get();
		WebView webView = (WebView) activity.findViewById(R.id.webViewColumn);
		WebViewActivity.ColumnDetailFragment page = (WebViewActivity.ColumnDetailFragment) activity
				.getSupportFragmentManager().findFragmentById(R.id.containerForWebView);
		assertEquals("条款", activity.getActionBar().getTitle().toString());
		assertEquals("http://127.0.0.1/terms", shadowOf(webView).getLastLoadedUrl());
		// The progress dialog shows from the start and stays until loading reports 100.
		assertTrue(page.progressDialog.isShowing());

		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
		// Runs what the progress callback posts, so the dialog is dismissed before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(page.progressDialog.isShowing());

		// Returning true means the page handles the link itself, loading it in the same WebView,
		// as the last loaded URL shows.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1/terms/2"));
		assertEquals("http://127.0.0.1/terms/2", shadowOf(webView).getLastLoadedUrl());
	}
}
