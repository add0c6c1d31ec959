/*
 * Opens CheckCourierActivity for an order row, passing the order's "express_id" and
 * "express_name". optString yields an empty string for a missing key, so both extras are always
 * present. The result comes back to the fragment's onActivityResult under request code 0.
 */
package com.calvezo.app.controllers.usercenter;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

class CheckCourierClickListener implements View.OnClickListener {
        final OrderListActivity.OrderListFragment.OrderListAdapter adapter;
        final JSONObject order;

        CheckCourierClickListener(OrderListActivity.OrderListFragment.OrderListAdapter adapter, JSONObject order) {
            this.adapter = adapter;
            this.order = order;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(adapter.fragment.mContext, CheckCourierActivity.class);

            intent.putExtra("express_id", order.optString("express_id"));
            intent.putExtra("express_name", order.optString("express_name"));
            adapter.fragment.startActivityForResult(intent, 0);
        }
    }
