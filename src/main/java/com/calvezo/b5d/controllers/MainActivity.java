/*
 * Builds four tabs whose ids and fragment tags are their localized labels, and registers each tab
 * fragment in realtabcontent under its tag. From then on, onTabChanged attaches the selected
 * fragment, detaches the rest and then notifies every fragment that listens for tab changes.
 */
package com.calvezo.b5d.controllers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TabHost;

import com.calvezo.app.controllers.usercenter.UserCenterMainFragment;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.antgo.AntGoMainFragment;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.controllers.home.HomeMainFragment;
import com.calvezo.shop.controllers.cart.CartMainFragment;

/**
 * The launcher: a tab bar with Home, AntGo, Cart and User. Each tab's fragment is added once and
 * attached while its tab is selected, so it builds its view anew each time it is shown; tab
 * changes are passed on to the fragments that listen for them.
 */
public class MainActivity extends YCBaseFragmentActivity implements TabHost.OnTabChangeListener {

	TabHost tabHost;
	String[] tabTags;
	Fragment[] fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		// The labels double as tab ids and fragment tags, and onTabChanged matches tabId against
		// them; two tabs with the same label would both be attached.
		tabTags = new String[] { getString(R.string.home), getString(R.string.antgo), getString(R.string.cart),
				getString(R.string.user) };
		fragments = new Fragment[tabTags.length];
		fragments[0] = new HomeMainFragment();
		fragments[1] = new AntGoMainFragment();
		fragments[2] = new CartMainFragment();
		fragments[3] = new UserCenterMainFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < tabTags.length; i++) {
			tabHost.addTab(tabHost.newTabSpec(tabTags[i]).setIndicator(tabTags[i])
					.setContent(new TabHost.TabContentFactory() {
						@Override
						public View createTabContent(String tag) {
							return new View(MainActivity.this);
						}
					}));
			// Adding and detaching in the same transaction registers each fragment under its tag
			// without creating its view yet.
			transaction.add(R.id.realtabcontent, fragments[i], tabTags[i]).detach(fragments[i]);
		}
		transaction.commit();
		// Runs the commit now, so the fragments are registered before the first onTabChanged
		// starts its own transaction.
		getSupportFragmentManager().executePendingTransactions();
		tabHost.setOnTabChangedListener(this);
		// Setting the listener does not fire for the tab that is already current, so the first tab
		// is attached by calling onTabChanged directly.
		onTabChanged(tabHost.getCurrentTabTag());
	}

	@Override
	public void onTabChanged(String tabId) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (tabTags[i].equals(tabId)) {
				transaction.attach(fragments[i]);
			} else {
				transaction.detach(fragments[i]);
			}
		}
		transaction.commit();
		// The pending attach and detach run before the listeners are told, so the newly attached
		// fragment already has its view when it hears the change.
		getSupportFragmentManager().executePendingTransactions();
		for (Fragment fragment : fragments) {
			// Every listening fragment hears every change, attached or not, and can compare tabId
			// with its own tag.
			if (fragment instanceof TabHost.OnTabChangeListener) {
				((TabHost.OnTabChangeListener) fragment).onTabChanged(tabId);
			}
		}
	}
}
