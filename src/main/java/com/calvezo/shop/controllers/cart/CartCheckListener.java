package com.calvezo.shop.controllers.cart;

import android.view.View;

import com.calvezo.shop.controllers.cart.CartMainFragment.CartListAdapter;
import com.calvezo.shop.controllers.cart.CartMainFragment.CartListAdapter.ViewHolder;

/**
 * Forwards a tap to onItemChecked with the row position and its check box. The position is fixed
 * when the listener is created.
 */
class CartCheckListener implements View.OnClickListener {

    final CartListAdapter adapter;
    final int position;
    final ViewHolder holder;

    CartCheckListener(CartListAdapter cartListAdapter, int position, ViewHolder holder) {
        adapter = cartListAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.onItemChecked(position, holder.itemCheckBox);
    }
}
