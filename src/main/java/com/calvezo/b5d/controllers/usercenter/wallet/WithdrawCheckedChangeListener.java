/*
 * Keeps the withdraw form in line with the selected radio button. The zhifubao choice shows its
 * layout, hides the bank layout and sets payWay to "1"; the bank choice does the reverse with "2".
 * Any other checked id changes nothing.
 */
package com.calvezo.b5d.controllers.usercenter.wallet;

import android.view.View;
import android.widget.RadioGroup;

class WithdrawCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final WithdrawActivity activity;

    WithdrawCheckedChangeListener(WithdrawActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (checkedId == activity.mRadioZhifubao.getId()) {

            activity.zhifubaoLayout.setVisibility(View.VISIBLE);
            activity.bankLayout.setVisibility(View.GONE);
            activity.payWay = "1";

        } else if (checkedId == activity.mRadioBank.getId()) {

            activity.zhifubaoLayout.setVisibility(View.GONE);
            activity.bankLayout.setVisibility(View.VISIBLE);
            activity.payWay = "2";

        }
    }
}
