/*
 * Click listener for the control row's write-logistics button; it keeps the list adapter it was
 * built with, and its click does nothing.
 */
package com.calvezo.b5d.controllers.usercenter.refund;

import android.view.View;

class WriteLogClickListener implements View.OnClickListener {
	final RefundOrdersActivity.RefundOrdersFragment.RefundListAdapter adapter;

	WriteLogClickListener(RefundOrdersActivity.RefundOrdersFragment.RefundListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {

	}
}
