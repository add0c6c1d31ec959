/*
 * Opens the goods detail screen for a tapped collection row, passing the item's id as text and the
 * Carts object itself.
 */
package com.calvezo.app.controllers.usercenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvezo.b5d.controllers.home.GoodsInfoActivity;
import com.calvezo.b5d.models.cart.Carts;

class CollectionItemClickListener implements AdapterView.OnItemClickListener {
	final CollectionActivity activity;

	CollectionItemClickListener(CollectionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list index is the position minus one, so position 1 opens item 0.
		Carts carts = activity.collectionList.get(position - 1);
		Intent intent = new Intent(activity.mContext, GoodsInfoActivity.class);
		// Appending the id to a StringBuilder sends it as a string, whatever type the getter
		// returns.
		intent.putExtra("goods_id", (new StringBuilder()).append(carts.getGoods_id()).toString());
		intent.putExtra("carts", carts);
		activity.startActivity(intent);
	}
}
