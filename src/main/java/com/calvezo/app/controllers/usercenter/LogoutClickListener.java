package com.calvezo.app.controllers.usercenter;

import android.view.View;

import com.calvezo.b5d.R;
import com.calvezo.b5d.utils.SystemUtil;

class LogoutClickListener implements View.OnClickListener {
    final UserCenterMainFragment fragment;
    LogoutClickListener(UserCenterMainFragment userCenterMainFragment) {
        this.fragment=userCenterMainFragment;
    }
    public void onClick(View v) {
        // Nothing is logged out here. The alert attaches LogoutConfirmListener to the confirm label
        // and no listener to the cancel label.
        SystemUtil.showAlert(this.fragment.mContext, null,
                this.fragment.getString(R.string.un_login),
                this.fragment.getString(R.string.button_cancel), null,
                this.fragment.getString(R.string.button_confirm),
                new LogoutConfirmListener(this));
    }
}
