/*
 * Handles the reply to a pay request for an order. A non-empty "signed_pay_string" is passed to
 * AliPayActivity, which is started through the fragment so its result returns there under
 * Constants.RequestCode.GoPay. Failure shows an error dialog.
 */
package com.calvezo.app.controllers.usercenter;

import android.content.Intent;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.controllers.AliPayActivity;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import org.json.JSONObject;

class PayOrderCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final  OrderListActivity.OrderListFragment fragment;

    PayOrderCallback(OrderListActivity.OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        JSONObject json = (JSONObject) data;
        String signedPayString = json.optString("signed_pay_string");
        // If the key is missing, optString gives an empty string. In that case nothing is started
        // and no message is shown.
        if (signedPayString != null && !"".equals(signedPayString)) {
            Intent intent = new Intent(fragment.mContext, AliPayActivity.class);
            intent.putExtra("signed_pay_string", signedPayString);
            fragment.startActivityForResult(intent, Constants.RequestCode.GoPay);
        }
    }

    @Override
    public void onFailure(Object tag, Object data) {
        SystemUtil.showFailureDialog(fragment.mContext, data);
    }
}
