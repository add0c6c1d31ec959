/*
 * Completes a withdrawal submitted by WithdrawActivity.submitWithdraw, dismissing the progress
 * dialog first. On success it sets the Constants.RequestCode.Withdraw result and closes the
 * screen, which makes WalletActivity reload its balance. On failure the screen stays open and a
 * dialog shows the reply's "message" text, or null when there is no data.
 */
package com.calvezo.b5d.controllers.usercenter.wallet;

import android.app.ProgressDialog;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import org.json.JSONObject;

class WithdrawCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final WithdrawActivity activity;
    final ProgressDialog dialog;

    WithdrawCallback(WithdrawActivity activity, ProgressDialog dialog) {

        this.activity = activity;
        this.dialog = dialog;

    }

    @Override
    public void onSuccess(Object tag, Object data) {

        dialog.dismiss();
        // The result is set before finish so it is delivered to the caller's onActivityResult.
        activity.setResult(Constants.RequestCode.Withdraw);
        activity.finish();
    }

    @Override
    public void onFailure(Object tag, Object data) {

        dialog.dismiss();

        String errorMessage = null;
        if (data != null) {

            JSONObject object = (JSONObject) data;
            errorMessage = object.optString("message");

        }

        SystemUtil.showDialog(activity.mContext, errorMessage);


    }
}
