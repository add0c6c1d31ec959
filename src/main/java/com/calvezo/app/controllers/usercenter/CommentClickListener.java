/*
 * Opens CommentsActivity for an order row. It is started through the fragment rather than its
 * activity, so the result is delivered to the fragment's own onActivityResult. No progress dialog
 * or server call is involved in this click.
 */
package com.calvezo.app.controllers.usercenter;

import android.content.Intent;
import android.view.View;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.controllers.home.CommentsActivity;

import org.json.JSONObject;

class CommentClickListener implements View.OnClickListener {

        final OrderListActivity.OrderListFragment.OrderListAdapter adapter;
        final JSONObject order;


        CommentClickListener(OrderListActivity.OrderListFragment.OrderListAdapter adapter, JSONObject order) {
            this.adapter = adapter;
            this.order = order;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(adapter.fragment.mContext, CommentsActivity.class);
            // The first goods entry's order_item_id is sent. Request code 1011 must be matched
            // in the fragment's onActivityResult.
            intent.putExtra("order_item_id", order.optJSONArray("order_goods").optJSONObject(0).optString("order_item_id"));

            adapter.fragment.startActivityForResult(intent, Constants.RequestCode.GoComment);
        }
    }
