/*
 * Opens the refund details screen for a tapped refund list row, using the refund order that the
 * list adapter stored as the tag of the row's cart image.
 */
package com.calvezo.b5d.controllers.usercenter.refund;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvezo.b5d.R;

import org.json.JSONObject;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final RefundOrdersActivity.RefundOrdersFragment fragment;

	OrderItemClickListener(RefundOrdersActivity.RefundOrdersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		View v = view.findViewById(R.id.ivCartItem);
		if (v != null) {
			Object obj = v.getTag();
			// Only goods rows carry a JSONObject tag on this image; taps on rows without the image
			// or its tag are ignored.
			if (obj != null && obj.getClass().getName().equals(JSONObject.class.getName())) {
				Intent intent = new Intent(fragment.mContext, RefundDetailsActivity.class);
				intent.putExtra("orderObj", ((JSONObject)obj).toString());
				fragment.startActivity(intent);
			}

		}
	}
}
