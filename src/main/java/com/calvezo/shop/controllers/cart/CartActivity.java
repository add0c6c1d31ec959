/*
 * Hosts the cart screen: it sets the cart layout, adds a CartMainFragment to the container only on
 * a fresh start, and turns on the action bar's up arrow when there is an action bar.
 */
package com.calvezo.shop.controllers.cart;

import android.os.Bundle;

import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;

public class CartActivity extends YCBaseFragmentActivity
{
	/**
	 * Set only when the fragment is created here; after a re-creation this field stays null.
	 */
	CartMainFragment mainFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart);
		// A re-created activity gets its fragment back from the saved state.
		if (savedInstanceState == null)
		{
			mainFragment = new CartMainFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.container, mainFragment).commit();
		}
		if (getActionBar() != null)
		{
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * Left empty, so no parameters are bound from the bundle here.
	 */
	@Override
	protected void bindParam(Bundle savedInstanceState)
	{

	}
}
