package com.calvezo.app.controllers.usercenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvezo.b5d.Constants;

class UserCenterItemClickListener implements AdapterView.OnItemClickListener {
    final UserCenterMainFragment fragment;
    UserCenterItemClickListener(UserCenterMainFragment userCenterMainFragment) {
        this.fragment=userCenterMainFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted by one, so row 1 opens menuActivities[0]; row 0 is the header and
        // is not selectable.
        this.fragment.startActivityForResult(new Intent(this.fragment.mContext, this.fragment.menuActivities[(-1 + position)]), Constants.RequestCode.NotCode);
    }
}
