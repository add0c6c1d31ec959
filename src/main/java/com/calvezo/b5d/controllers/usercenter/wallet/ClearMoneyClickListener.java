/*
 * Empties the amount field on the withdraw screen when the clear icon is tapped, leaving every
 * other field untouched.
 */
package com.calvezo.b5d.controllers.usercenter.wallet;

import android.view.View;

class ClearMoneyClickListener implements View.OnClickListener {
    final WithdrawActivity activity;

    ClearMoneyClickListener(WithdrawActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.moneyInput.setText("");
    }
}
