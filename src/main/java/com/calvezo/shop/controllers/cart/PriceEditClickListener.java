/*
 * Opens a dialog to edit the price shown in one row of the order preview adapter. It reads the
 * current price from the row's view, builds a numeric text box prefilled with it, and hands the
 * box, that old price and the row to PriceEditConfirmListener for the confirm button.
 */
package com.calvezo.shop.controllers.cart;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvezo.b5d.R;
import com.calvezo.b5d.models.cart.Carts;

class PriceEditClickListener implements View.OnClickListener {
	final OrderPreviewActivity.PreviewAdapter owner;
	final TextView priceView;
	final Carts cart;
	final int position;

	PriceEditClickListener(OrderPreviewActivity.PreviewAdapter owner, TextView priceView, Carts cart, int position) {
		this.owner = owner;
		this.priceView = priceView;
		this.cart = cart;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		final EditText editText = new EditText(owner.activity.mContext);
		editText.setText(priceView.getText().toString());
		// The old price is parsed before the dialog opens, so the view's text must be a number,
		// e.g. "25.5" gives 25.5, or this throws.
		final Float price = Float.parseFloat(priceView.getText().toString());
		// Plain number input without the decimal flag, so the keyboard offers digits only.
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity.mContext);
		builder.setTitle(owner.activity.getString(R.string.order_set_price)).setView(editText)
		.setNegativeButton(owner.activity.getString(R.string.cancel), null);
		// The old price is captured here so the confirm step can take it back out of the
		// commission.
		builder.setPositiveButton(owner.activity.getString(R.string.text_sure), new PriceEditConfirmListener(this, editText, price));
		builder.show();
	}
}
