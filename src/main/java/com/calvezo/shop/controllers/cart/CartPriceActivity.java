/*
 * Shows a rotating progress image while it asks the cart API for the price of the comma-joined ids
 * passed in "cart_ids", and hands the reply to PriceResultCallback. Back presses do nothing, so
 * the user cannot leave this screen with the back key while the request runs.
 */
package com.calvezo.shop.controllers.cart;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.service.APICartRequest;

public class CartPriceActivity extends YCBaseFragmentActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pg);
		ImageView pgImage = (ImageView) findViewById(R.id.ivPg);
		Animation animation = AnimationUtils.loadAnimation(CartPriceActivity.this, R.anim.pg_rolling);
		// A linear interpolator keeps the rotation at a constant speed.
		animation.setInterpolator(new LinearInterpolator());
		pgImage.setAnimation(animation);
		// This is empty when no row was checked, because selectedCartIds returns an empty string
		// in that case.
		String cartIds = getIntent().getStringExtra("cart_ids");
		requestPrice(cartIds);
	}

	@Override
	protected void bindParam(Bundle savedInstanceState)
	{
	}

	private void requestPrice(String cartIds)
	{
		APICartRequest.cartPrice(CartPriceActivity.this, cartIds, new PriceResultCallback(this));
	}

	@Override
	public void onBackPressed()
	{

	}
}
