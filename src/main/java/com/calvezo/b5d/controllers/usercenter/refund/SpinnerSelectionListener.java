/*
 * Copies the text of the chosen reason row into the reason spinner's tag, where RefundActivity
 * reads it on submit; clearing the selection leaves the last tag in place.
 */
package com.calvezo.b5d.controllers.usercenter.refund;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	final RefundActivity activity;

	SpinnerSelectionListener(RefundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		String text = ((TextView)view).getText().toString();
		activity.reasonSpinner.setTag(text);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
