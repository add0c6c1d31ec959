/*
 * Handles the plus button of a cart row. SystemUtil.numSizeChange raises the quantity shown in
 * numText, and the displayed value is then kept as a pending edit on the fragment.
 */
package com.calvezo.shop.controllers.cart;

import android.view.View;

import com.calvezo.shop.controllers.cart.CartMainFragment.CartListAdapter;
import com.calvezo.shop.controllers.cart.CartMainFragment.CartListAdapter.ViewHolder;
import com.calvezo.b5d.models.cart.Carts;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.HashMap;

class NumIncreaseListener implements View.OnClickListener {
    final CartListAdapter adapter;
    final ViewHolder holder;
    final Carts carts;

    NumIncreaseListener(CartListAdapter cartListAdapter, ViewHolder holder, Carts carts) {
        adapter = cartListAdapter;
        this.holder = holder;
        this.carts = carts;
    }

    @Override
    public void onClick(View v) {
        SystemUtil.numSizeChange(true, holder.numText);
        // The map is created on first use because a successful edit in CartEditCallback leaves
        // changedNums null.
        if (adapter.fragment.changedNums == null) {
            adapter.fragment.changedNums = new HashMap<Integer, Integer>();
        }
        // The value is parsed from the text after the change, and the same cart id overwrites its
        // earlier entry, so only the last number per cart is sent.
        adapter.fragment.changedNums.put(carts.getCart_id(), Integer.valueOf(holder.numText.getText().toString()));
    }
}
