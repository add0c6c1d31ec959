package com.calvezo.app.controllers.usercenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class UserCenterItemClickListener implements AdapterView.OnItemClickListener {
    final UserCenterMainFragment fragment;
    UserCenterItemClickListener(UserCenterMainFragment userCenterMainFragment) {
        this.fragment=userCenterMainFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // Positions are shifted by one, so row 1 opens menuActivities[0] and row 0 has no entry in
        // that array.
        Intent localIntent = new Intent(this.fragment.mContext, this.fragment.menuActivities[(-1 + paramInt)]);
        this.fragment.startActivityForResult(localIntent, 999);
    }
}
