/*
 * Guards QQ login behind the terms. The fragment's two checkboxes are read at tap time, so their
 * state at that moment decides between the toast and loginByQQ.
 */
package com.calvezo.app.controllers.usercenter;

import android.view.View;

import com.calvezo.b5d.R;
import com.calvezo.b5d.utils.SystemUtil;

/**
 * Both terms checkboxes must be checked before loginByQQ starts. Otherwise only a toast is shown.
 */
class TermsCheckedQQListener implements View.OnClickListener {
    final LoginActivity.LoginFragment fragment;

    TermsCheckedQQListener(LoginActivity.LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Either unchecked box alone gives the same toast; there is no separate message per box.
        if (!this.fragment.buyCheckBox.isChecked() || !this.fragment.userCheckBox.isChecked()) {
            SystemUtil.showToast(this.fragment.mContext, R.string.toast_user_check_false_and_buy_check_false);
        } else {
            this.fragment.loginByQQ();
        }
    }
}
