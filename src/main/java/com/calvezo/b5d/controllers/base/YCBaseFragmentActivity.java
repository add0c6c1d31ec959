/*
 * Gives every screen a mContext field, a bindParam hook run from onCreate, and up-arrow handling.
 */
package com.calvezo.b5d.controllers.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.widget.Toast;

/**
 * The base of the app's screens: mContext is the screen itself, and bindParam receives the
 * Intent's extras (an empty Bundle when there are none) before the subclass's onCreate goes on.
 * The action bar's up arrow closes the screen.
 */
public class YCBaseFragmentActivity extends FragmentActivity {

	public Context mContext;

	Toast toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before bindParam, so subclasses may use mContext while reading extras.
		mContext = this;
		Bundle extras = getIntent().getExtras();
		// Subclasses read their extras in bindParam, which runs during super.onCreate, before
		// their own setContentView.
		bindParam(extras != null ? extras : new Bundle());
	}

	protected void bindParam(Bundle bundle) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			// Returning true marks the event as handled.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
