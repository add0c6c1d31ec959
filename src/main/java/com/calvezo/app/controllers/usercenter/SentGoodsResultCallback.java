/*
 * Handles the reply to the mark-as-sent request from SentGoodsActivity. Success closes the
 * progress dialog, sets the result code to the SentGoods request code and finishes the activity;
 * GoodsActionClickListener launched it with that same code. Failure sets result 1, shows an alert
 * with the reply's "detail" text and keeps the activity open.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.ProgressDialog;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import org.json.JSONObject;

class SentGoodsResultCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final SentGoodsActivity activity;
    final ProgressDialog dialog;
    SentGoodsResultCallback(SentGoodsActivity activity, ProgressDialog dialog) {
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onFailure(Object tag, Object data) {
        String detail = null;
        this.dialog.dismiss();
        this.activity.setResult(1);
        if (data != null)
            detail = ((JSONObject) data).optString("detail");
        SystemUtil.showAlert(this.activity.mContext, this.activity.getString(R.string.error_get_message_failed), detail);
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        this.dialog.dismiss();
        this.activity.setResult(Constants.RequestCode.SentGoods);
        this.activity.finish();
    }
}
