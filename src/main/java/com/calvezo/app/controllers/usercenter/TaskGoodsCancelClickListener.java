/*
 * Opens the cancel-reason screen for a task goods row. The adapter's owner starts it for a result,
 * so that owner's onActivityResult hears when the screen returns.
 */
package com.calvezo.app.controllers.usercenter;

import android.content.Intent;
import android.view.View;

import com.calvezo.b5d.Constants;

class TaskGoodsCancelClickListener implements View.OnClickListener {
    final TaskGoodsFragment.ListAdapter adapter;
    TaskGoodsCancelClickListener(TaskGoodsFragment.ListAdapter adapter) {
        this.adapter = adapter;
    }
    public void onClick(View v) {
        // The clicked view must carry a non-null tag, since toString is called on it.
        Intent intent = new Intent();
        intent.setClass(this.adapter.owner.context, MyTaskCancelReasonActivity.class);
        // The clicked view's tag carries the order id, passed as "orderID". Request code 999 is
        // also used by TaskOrderCancelClickListener and the user center menu.
        intent.putExtra("orderID", v.getTag().toString());
        this.adapter.owner.startActivityForResult(intent, Constants.RequestCode.NotCode);
    }
}
