package com.calvezo.app.controllers.usercenter;

import android.content.Intent;
import android.view.View;

class OrderListClickListener implements View.OnClickListener {
    final UserCenterMainFragment fragment;
    OrderListClickListener(UserCenterMainFragment userCenterMainFragment) {
        this.fragment=userCenterMainFragment;
    }
    public void onClick(View v) {
        // Opens the order list with no "state" extra, while UserCenterOrderTypeClickListener always
        // passes one.
        this.fragment.startActivity(new Intent(this.fragment.mContext, OrderListActivity.class));
    }
}
