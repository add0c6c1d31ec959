package com.calvezo.app.controllers.usercenter;

import android.content.Intent;
import android.view.View;

import com.calvezo.b5d.Constants;

class TaskOrderCancelClickListener implements View.OnClickListener {
    final TaskOrderFragment fragment;
    TaskOrderCancelClickListener(TaskOrderFragment taskOrderFragment) {
        this.fragment=taskOrderFragment;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.fragment.context, MyTaskCancelReasonActivity.class);
        // The clicked view's tag must hold the order id, sent as "orderID";
        // TaskGoodsCancelClickListener opens the same screen the same way.
        intent.putExtra("orderID", v.getTag().toString());
        this.fragment.startActivityForResult(intent, Constants.RequestCode.NotCode);
    }
}
