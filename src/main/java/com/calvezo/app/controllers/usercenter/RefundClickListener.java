/*
 * Opens RefundActivity for an order row with its "order_id". The request code is the literal 1020
 * rather than a Constants.RequestCode entry, so any onActivityResult handling in the fragment has
 * to compare against that same number.
 */
package com.calvezo.app.controllers.usercenter;

import android.content.Intent;
import android.view.View;

import com.calvezo.b5d.controllers.usercenter.refund.RefundActivity;

import org.json.JSONObject;

class RefundClickListener implements View.OnClickListener {
    final OrderListActivity.OrderListFragment.OrderListAdapter adapter;
    final JSONObject order;

    RefundClickListener(OrderListActivity.OrderListFragment.OrderListAdapter adapter, JSONObject order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.mContext, RefundActivity.class);
        intent.putExtra("order_id", order.optString("order_id"));

        adapter.fragment.startActivityForResult(intent, 1020);
    }
}
