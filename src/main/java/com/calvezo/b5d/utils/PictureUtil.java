/*
 * Builds Universal Image Loader display options that cache in memory and on disk. One fallback
 * drawable is shown while loading, on failure and for an empty URI.
 */
package com.calvezo.b5d.utils;

import com.calvezo.b5d.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class PictureUtil {

	/** Display options with the fallback picture; a radius above 0 rounds the corners. */
	public static DisplayImageOptions getOptions(int radius) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.showImageOnFail(R.drawable.failbackpic)
				.showImageForEmptyUri(R.drawable.failbackpic)
				.showImageOnLoading(R.drawable.failbackpic);
		// A radius of 0 or below keeps the builder's default displayer, so the corners stay
		// square.
		if (radius > 0) {
			builder.displayer(new RoundedBitmapDisplayer(radius));
		}
		return builder.build();
	}
}
