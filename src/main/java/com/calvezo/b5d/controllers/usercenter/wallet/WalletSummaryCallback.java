/*
 * Completes the balance request from WalletActivity.loadSummary, dismissing the progress dialog
 * first on both paths. On success it puts the reply's "advance" string into priceView. On failure
 * it shows the reply's "detail" text in a dialog, or null when there is no data.
 */
package com.calvezo.b5d.controllers.usercenter.wallet;

import android.app.ProgressDialog;

import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import org.json.JSONObject;

class WalletSummaryCallback implements ICHttpManager.HttpServiceRequestCallBack {

    final WalletActivity activity;
    final ProgressDialog dialog;

    WalletSummaryCallback(WalletActivity activity, ProgressDialog dialog) {

        this.activity = activity;
        this.dialog = dialog;

    }

    @Override
    public void onSuccess(Object tag, Object data) {

        dialog.dismiss();

        JSONObject object = (JSONObject) data;
        // optString yields "" when "advance" is missing, so the label is blanked rather than left
        // with its previous text.
        String price = object.optString("advance");

        activity.priceView.setText(price);

    }

    @Override
    public void onFailure(Object tag, Object data) {

        dialog.dismiss();

        String errorMessage = null;
        if (data != null) {

            JSONObject object = (JSONObject) data;
            errorMessage = object.optString("detail");

        }

        SystemUtil.showDialog(activity.mContext, errorMessage);


    }
}
