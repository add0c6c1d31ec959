package com.calvezo.app.controllers.usercenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvezo.b5d.controllers.usercenter.refund.RefundOrdersActivity;

class UserCenterOrderTypeClickListener implements AdapterView.OnItemClickListener {
    final UserCenterMainFragment fragment;
    UserCenterOrderTypeClickListener(UserCenterMainFragment userCenterMainFragment) {
        this.fragment=userCenterMainFragment;
    }
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The state is the 1-based position, so item 0 sends "1".
        String str = "" + (paramInt + 1);
        Intent localIntent;
        // Position 4 opens refund orders instead, so state "5" is never sent to the order list.
        if (paramInt == 4) {
            localIntent = new Intent(this.fragment.mContext, RefundOrdersActivity.class);
            this.fragment.startActivity(localIntent);
        }else {
            localIntent = new Intent(this.fragment.mContext, OrderListActivity.class);
            localIntent.putExtra("state", str);
            this.fragment.startActivity(localIntent);
        }
    }
}
