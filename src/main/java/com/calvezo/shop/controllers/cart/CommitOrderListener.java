/*
 * Handles the commit button for OrderPreviewActivity by copying the current remark into orderJson
 * before submitOrder, so the request carries the latest text. If the put throws, the exception is
 * only printed and nothing is sent.
 */
package com.calvezo.shop.controllers.cart;

import android.view.View;

import org.json.JSONException;

class CommitOrderListener implements View.OnClickListener {
    final OrderPreviewActivity activity;
    CommitOrderListener(OrderPreviewActivity activity) {
        this.activity =activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.orderJson.put("remark", activity.remark);
            activity.submitOrder();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
