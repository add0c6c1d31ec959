/*
 * Opens OrderInfoActivity for a task goods row, taking the order id from the clicked view's tag.
 * The activity is started through the list's owning fragment, so its result returns there under
 * the OrderInfo request code.
 */
package com.calvezo.app.controllers.usercenter;

import android.content.Intent;
import android.view.View;

import com.calvezo.b5d.Constants;

class OrderInfoClickListener implements View.OnClickListener {
    final TaskGoodsFragment.ListAdapter adapter;
    OrderInfoClickListener(TaskGoodsFragment.ListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.adapter.owner.context, OrderInfoActivity.class);
        intent.putExtra("order_id", v.getTag().toString());
        this.adapter.owner.startActivityForResult(intent, Constants.RequestCode.OrderInfo);
    }
}
