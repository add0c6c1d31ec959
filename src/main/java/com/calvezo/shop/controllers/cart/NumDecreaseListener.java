/*
 * Handles the minus button of a cart row. SystemUtil.numSizeChange lowers the quantity shown in
 * numText, and the displayed value is then kept as a pending edit on the fragment.
 */
package com.calvezo.shop.controllers.cart;

import android.view.View;

import com.calvezo.shop.controllers.cart.CartMainFragment.CartListAdapter;
import com.calvezo.shop.controllers.cart.CartMainFragment.CartListAdapter.ViewHolder;
import com.calvezo.b5d.models.cart.Carts;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.HashMap;

class NumDecreaseListener implements View.OnClickListener {

    final CartListAdapter adapter;
    final ViewHolder holder;
    final Carts carts;

    NumDecreaseListener(CartListAdapter cartListAdapter, ViewHolder holder, Carts carts) {
        adapter = cartListAdapter;
        this.holder = holder;
        this.carts = carts;
    }

    @Override
    public void onClick(View v) {
        SystemUtil.numSizeChange(false, holder.numText);
        // The map is created lazily because CartEditCallback sets changedNums to null after a
        // save.
        if (adapter.fragment.changedNums == null) {
            adapter.fragment.changedNums = new HashMap<Integer, Integer>();
        }
        // The map is keyed by cart id, so repeated taps on one row keep only the latest number
        // read back from the text.
        adapter.fragment.changedNums.put(carts.getCart_id(), Integer.valueOf(holder.numText.getText().toString()));
    }
}
