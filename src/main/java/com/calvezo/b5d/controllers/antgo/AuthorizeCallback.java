/*
 * Handles the reply to the request sent by AuthorizeClickListener, closing the progress dialog in
 * both cases. On success it shows a success alert and reloads the markets; on failure it shows the
 * server error.
 */
package com.calvezo.b5d.controllers.antgo;

import android.app.ProgressDialog;

import com.calvezo.b5d.R;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

class AuthorizeCallback implements ICHttpManager.HttpServiceRequestCallBack {

    final AuthorizeClickListener clickListener;
    final ProgressDialog dialog;

    AuthorizeCallback(AuthorizeClickListener clickListener, ProgressDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        dialog.dismiss();
        // Setting loading before loadMarkets makes MarketListCallback clear the current markets
        // rather than append to them.
        clickListener.fragment.loading = true;
        SystemUtil.showAlert(clickListener.fragment.mContext, clickListener.fragment.getString(R.string.text_show_success_title),
                clickListener.fragment.getString(R.string.text_show_success));
        clickListener.fragment.loadMarkets();
    }

    @Override
    public void onFailure(Object tag, Object data) {
        dialog.dismiss();
        SystemUtil.showFailureDialog(clickListener.fragment.mContext, data);
    }
}
