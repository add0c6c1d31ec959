/*
 * Opens GoodsInfoActivity for one cart row when it is tapped. The goods id is turned into a string
 * extra by appending "", and the whole Carts object is passed too. The activity is started for a
 * result with the NotCode request code through the fragment, so the fragment's onActivityResult
 * receives the result.
 */
package com.calvezo.shop.controllers.cart;

import android.content.Intent;
import android.view.View;

import com.calvezo.shop.controllers.cart.CartMainFragment.CartListAdapter;
import com.calvezo.b5d.Constants;
import com.calvezo.b5d.controllers.home.GoodsInfoActivity;
import com.calvezo.b5d.models.cart.Carts;

class GoodsOpenListener implements View.OnClickListener {

    final CartListAdapter adapter;
    final Carts carts;

    GoodsOpenListener(CartListAdapter cartListAdapter, Carts carts) {
        adapter = cartListAdapter;
        this.carts = carts;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.fragment.mContext, GoodsInfoActivity.class);
        intent.putExtra("goods_id", carts.getGoods_id() + "");
        intent.putExtra("carts", carts);
        adapter.fragment.startActivityForResult(intent, Constants.RequestCode.NotCode);
    }
}
