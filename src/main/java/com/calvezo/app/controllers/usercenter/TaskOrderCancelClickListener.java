package com.calvezo.app.controllers.usercenter;

import android.content.Intent;
import android.view.View;

class TaskOrderCancelClickListener implements View.OnClickListener {
    final TaskOrderFragment fragment;
    TaskOrderCancelClickListener(TaskOrderFragment taskOrderFragment) {
        this.fragment=taskOrderFragment;
    }
    @Override
    public void onClick(View paramView) {
        Intent localIntent = new Intent();
        localIntent.setClass(this.fragment.context, MyTaskCancelReasonActivity.class);
        // The clicked view's tag must hold the order id, sent as "orderID";
        // TaskGoodsCancelClickListener opens the same screen the same way.
        String str = paramView.getTag().toString();
        localIntent.putExtra("orderID", str);
        this.fragment.startActivityForResult(localIntent, 999);
    }
}
