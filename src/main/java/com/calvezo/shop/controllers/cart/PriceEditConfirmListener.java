/*
 * Applies a confirmed price edit to one preview row. The activity's commission total is adjusted,
 * then the row's view, the cart object and the activity's items list are updated, and the matching
 * cart_ids entry of the order JSON gets the new fee. refreshAdapter runs last so the list redraws
 * from the updated items.
 */
package com.calvezo.shop.controllers.cart;

import android.content.DialogInterface;
import android.widget.EditText;

import com.calvezo.b5d.R;
import com.calvezo.b5d.utils.SystemUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PriceEditConfirmListener implements DialogInterface.OnClickListener {
	final PriceEditClickListener parent;
	final EditText input;
	final Float price;

	PriceEditConfirmListener(PriceEditClickListener parent, EditText input, Float price) {
		this.parent = parent;
		this.input = input;
		this.price = price;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Empty input shows a toast and changes nothing.
		if (input.getText().length() == 0) {
			SystemUtil.showToast(parent.owner.activity.mContext, R.string.toast_null);
			return;
		}
		// The old price is taken out only when positive, then the new one is added, e.g.
		// commission 100, old 20, new 35 gives 115; with old 0 it gives 135.
		if (price > 0)
			parent.owner.activity.commission = parent.owner.activity.commission - price;
		parent.owner.activity.commission = parent.owner.activity.commission + Float.parseFloat(input.getText().toString
				());
		parent.priceView.setText(input.getText().toString());
		parent.cart.setPriceCommission(input.getText().toString());
		// Remove then add at the same position replaces the row in place, keeping the list order.
		parent.owner.activity.items.remove(parent.position);
		parent.owner.activity.items.add(parent.position, parent.cart);

		// Updates only the first entry whose cart_id matches; with no match the order JSON is left
		// as it was.
		for (int i = 0; i < parent.owner.activity.cartIdsArray.length(); i++) {
			JSONObject entry = parent.owner.activity.cartIdsArray.optJSONObject(i);
			if (entry.optInt("cart_id") == parent.cart.getCart_id()) {
				try {
					// The fee is stored as the input text, not as a number.
					entry.put("fee", input.getText().toString());
					entry.put("cart_id", parent.cart.getCart_id());
					parent.owner.activity.orderJson.put("cart_ids", parent.owner.activity.cartIdsArray);
					break;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		SystemUtil.hideKeyboard(parent.owner.activity.mContext);
		parent.owner.activity.refreshAdapter();
	}
}
