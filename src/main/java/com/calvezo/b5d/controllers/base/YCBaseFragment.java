/*
 * Gives each fragment a Context field that is filled when the fragment attaches.
 */
package com.calvezo.b5d.controllers.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * The base of the app's fragments: mContext is the hosting screen, set when the fragment is
 * attached.
 */
public class YCBaseFragment extends Fragment {

	public Context mContext;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Before onAttach mContext is null, so fragment code must not use it earlier.
		mContext = activity;
	}
}
