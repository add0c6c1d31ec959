/*
 * A Thread subclass that adds only two package-private fields and no run method of its own.
 */
package com.calvezo.b5d.utils;

import android.support.v4.view.ViewPager;

/**
 * Holds the pager and the page that PagerSwitchTask shows.
 */
public class PagerThread extends Thread {
	ViewPager viewPager;
	int currentItem;
}
