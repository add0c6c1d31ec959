/*
 * Opens WithdrawActivity from the wallet screen, handing it the balance currently shown in
 * priceView as the "price" extra. It starts the screen for a result so WalletActivity can reload
 * the balance after a withdrawal.
 */
package com.calvezo.b5d.controllers.usercenter.wallet;

import android.content.Intent;
import android.view.View;

import com.calvezo.b5d.Constants;

class WalletWithdrawClickListener implements View.OnClickListener {

    final WalletActivity activity;

    WalletWithdrawClickListener(WalletActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        intent.setClass(activity.mContext, WithdrawActivity.class);

        // The label's text is sent exactly as displayed, so its value depends on whether the
        // summary reply has arrived.
        intent.putExtra("price", activity.priceView.getText().toString());
        activity.startActivityForResult(intent, Constants.RequestCode.NotCode);

    }
}
