/*
 * Opens an order list for the tapped order-type entry of the user center. The state goes through
 * the "state" extra, which OrderListActivity reads in bindParam.
 */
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The state is the 1-based position, so item 0 sends "1".
        String state = "" + (position + 1);
        Intent intent;
        // Position 4 opens refund orders instead, so state "5" is never sent to the order list.
        if (position == 4) {
            intent = new Intent(this.fragment.mContext, RefundOrdersActivity.class);
            this.fragment.startActivity(intent);
        }else {
            intent = new Intent(this.fragment.mContext, OrderListActivity.class);
            // Positions 0 to 3 send "1" to "4". The order list's type grid compares this string
            // with its own positions to underline a type.
            intent.putExtra("state", state);
            this.fragment.startActivity(intent);
        }
    }
}
