/*
 * Runs when the bank name field on the withdraw screen is tapped. It shows a progress HUD and asks
 * the public API for the bank list, and BankListCallback dismisses that HUD when the reply
 * arrives.
 */
package com.calvezo.b5d.controllers.usercenter.wallet;

import android.app.ProgressDialog;
import android.view.View;

import com.calvezo.b5d.service.APIPublicRequest;
import com.calvezo.b5d.utils.SystemUtil;

class BankListClickListener implements View.OnClickListener {
    final WithdrawActivity activity;

    BankListClickListener(WithdrawActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        ProgressDialog pd = SystemUtil.showHUD(activity.mContext);
        APIPublicRequest.banks(activity.mContext, new BankListCallback(BankListClickListener.this, pd));

    }
}
