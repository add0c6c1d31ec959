/*
 * Builds the row list for OrderInfoActivity from the order detail reply. The reply is kept in
 * orderJson. activity.items is then filled in display order with string markers and one wrapped
 * JSONObject per goods entry. Finally refreshAdapter draws the rows.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.ProgressDialog;

import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderInfoLoadCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final OrderInfoActivity activity;
    final ProgressDialog progressDialog;

    OrderInfoLoadCallback(OrderInfoActivity activity, ProgressDialog p) {
        this.activity = activity;
        progressDialog = p;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        progressDialog.dismiss();
        // A null or empty reply leaves items and orderJson unchanged, and the dialog is already
        // dismissed.
        if (data != null && !"".equals(data)) {
            activity.orderJson = (JSONObject) data;
            JSONObject ship = activity.orderJson.optJSONObject("ship");

            // Rows go in a fixed order: "ship", "talk", one goods row per entry, then "price",
            // "data" and "express". An order with 3 goods therefore yields 8 entries. A goods
            // entry that fails to wrap is skipped while the rest continue.
            JSONArray jsonArray = activity.orderJson.optJSONArray("order_goods");
            activity.items.add("ship");
            activity.items.add("talk");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject aGoods = jsonArray.optJSONObject(i);
                    JSONObject aitem = new JSONObject();
                    aitem.put("itemType", "goods");
                    aitem.put("goods_item", aGoods);
                    activity.items.add(aitem);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            activity.items.add("price");
            activity.items.add("data");
            activity.items.add("express");

            activity.refreshAdapter();
        }
    }

    @Override
    public void onFailure(Object tag, Object data) {
        progressDialog.dismiss();
        SystemUtil.showFailureDialog(activity.mContext, data);
    }
}
