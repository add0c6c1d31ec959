/*
 * Receives the bank list reply requested by BankListClickListener, turns its "banks" array into
 * BankItem objects with Gson, and shows their names in a chooser dialog. The progress dialog
 * passed in is dismissed on the empty, success and failure paths. Names are collected index by
 * index from the parsed list, so BankChooseClickListener can map a tapped row back to its bank.
 */
package com.calvezo.b5d.controllers.usercenter.wallet;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.google.gson.Gson;
import com.calvezo.b5d.R;
import com.calvezo.b5d.models.user.BankItem;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class BankListCallback implements ICHttpManager.HttpServiceRequestCallBack {

    final BankListClickListener parent;
    final ProgressDialog dialog;

    BankListCallback(BankListClickListener parent, ProgressDialog dialog) {

        this.parent = parent;
        this.dialog = dialog;

    }

    @Override
    public void onSuccess(Object tag, Object data) {

        // An empty-string reply means no banks, so the HUD is closed and no chooser opens.
        if (data.equals("")) {

            dialog.dismiss();

        } else {

            JSONObject object = (JSONObject) data;
            JSONArray array;

            array = object.optJSONArray("banks");
            List<BankItem> bankList;

            Gson gson = new Gson();
            // The TypeToken subclass carries the generic List<BankItem> type, which Gson needs to
            // build typed items rather than maps.
            bankList = gson.fromJson(array.toString(), new BankListTypeToken(this).getType());

            List<String> bankNames = new ArrayList<String>();

            // Names keep list order. For example, banks [A, B] give names [A's name, B's name], so
            // row 1 maps to bank B.
            for (int i = 0; i < bankList.size(); i ++) {

                bankNames.add(bankList.get(i).getBank_name());

            }

            // setItems takes an array, so the names are copied into one sized to match the list.
            String[] show = new String[bankNames.size()];
            bankNames.toArray(show);

            dialog.dismiss();

            AlertDialog.Builder builder = new AlertDialog.Builder(parent.activity.mContext);
            builder.setTitle(parent.activity.getString(R.string.text_choose_bank))
                    .setItems(show, new BankChooseClickListener(BankListCallback.this, bankNames, bankList))
                    .setNegativeButton(parent.activity.getString(R.string.button_cancel), new CancelDialogClickListener(BankListCallback.this));
            builder.show();

        }

    }

    @Override
    public void onFailure(Object tag, Object data) {


        dialog.dismiss();

        // Stays null when the failure carries no data. Otherwise it is the reply's "message"
        // field, or "" if that field is absent, since optString falls back to the empty string.
        String errorMessage = null;
        if (data != null) {

            JSONObject object = (JSONObject) data;
            errorMessage = object.optString("message");

        }

        SystemUtil.showDialog(parent.activity.mContext, errorMessage);

    }
}
