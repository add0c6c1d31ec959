/*
 * Relays a control row's pay tap to its fragment: it keeps the adapter, reaches the fragment
 * through adapter.fragment and holds the row's order JSON until clicked.
 */
package com.calvezo.app.controllers.usercenter;

import android.view.View;

import org.json.JSONObject;

class PayOrderClickListener implements View.OnClickListener {
    final OrderListActivity.OrderListFragment.OrderListAdapter adapter;
    final JSONObject order;

    PayOrderClickListener(OrderListActivity.OrderListFragment.OrderListAdapter adapter, JSONObject order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // Calls payOrder with this row's order id. An absent id is passed as an empty string.
        adapter.fragment.payOrder(order.optString("order_id"));
    }
}
