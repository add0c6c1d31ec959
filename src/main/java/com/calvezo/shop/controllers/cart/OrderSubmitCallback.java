/*
 * Handles the order submit response for OrderPreviewActivity. A non-empty response's
 * signed_pay_string, empty if the key is absent, is passed to AliPayActivity, which is started for
 * a result with GoPay. The preview's onActivityResult then finishes and opens the order list. An
 * empty response does nothing, and a failure shows a dialog with the error data.
 */
package com.calvezo.shop.controllers.cart;

import android.content.Intent;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.controllers.AliPayActivity;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import org.json.JSONObject;

class OrderSubmitCallback implements ICHttpManager.HttpServiceRequestCallBack {

    final OrderPreviewActivity activity;

    OrderSubmitCallback(OrderPreviewActivity activity){
        this.activity =activity;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        if (data != null && !"".equals(data)) {
            JSONObject object = (JSONObject) data;
            String text = object.optString("signed_pay_string");
            Intent intent = new Intent(activity.mContext, AliPayActivity.class);
            intent.putExtra("signed_pay_string", text);
            activity.startActivityForResult(intent, Constants.RequestCode.GoPay);
        }
    }

    @Override
    public void onFailure(Object tag, Object data) {
        SystemUtil.showFailureDialog(activity.mContext, data);
    }
}
