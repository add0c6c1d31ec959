/*
 * Handles the reply to the express-company list request made from SentGoodsActivity. On success it
 * closes the progress dialog, pulls each company name out of the reply and shows them in a picker.
 * The picker's choice listener writes the tapped name into the activity's company field, and its
 * cancel button only closes the picker. On failure, or when the reply cannot be parsed, it sets
 * the activity result to 1 and shows an error alert.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.calvezo.b5d.R;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ExpressListCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final SentGoodsActivity activity;
    final ProgressDialog dialog;
    ExpressListCallback(SentGoodsActivity activity, ProgressDialog dialog) {
        this.activity=activity;
        this.dialog=dialog;
    }
    @Override
    public void onFailure(Object tag, Object data) {
        // Stays null when no reply body is given, which includes the parse-failure path in
        // onSuccess because that path passes null.
        String message = null;
        this.dialog.dismiss();
        this.activity.setResult(1);
        if (data != null)
            message = ((JSONObject) data).optString("message");
        SystemUtil.showAlert(this.activity.mContext, this.activity.getString(R.string.error_get_message_failed), message);
    }
    @Override
    public void onSuccess(Object tag, Object data) {
        this.dialog.dismiss();
        List list = new ArrayList();
        try {
            // The reply must hold an "expresses" array of objects, each with an "express_name"
            // string. An empty reply ("") holds none.
            JSONObject reply = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
            JSONArray array = reply.getJSONArray("expresses");
            int n = array.length();
            for (int i = 0; i < n; i++) {
                JSONObject object = array.getJSONObject(i);
                list.add(object.getString("express_name"));
            }
        } catch (JSONException e) {
            // A reply without the list or with a malformed entry is shown as a failure.
            onFailure(tag, null);
            return;
        }
        // The picker needs an array, and this copy keeps the order of list, which
        // ExpressChoiceListener indexes by the tapped position.
        String[] names = new String[list.size()];
        list.toArray(names);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.mContext);
        builder.setTitle(this.activity.getString(R.string.text_choose_express_company));
        DialogInterface.OnClickListener listener = new ExpressChoiceListener(this, list);
        builder.setItems(names, listener).setNegativeButton(this.activity.getString(R.string.button_cancel), new ExpressCancelListener(this));
        builder.show();
    }
}
