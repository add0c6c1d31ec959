/*
 * Applies the choice from the pay type dialog to the preview's orderJson. Item 0 sets
 * pay_type_zhifubao and item 1 sets pay_type_over; any other index leaves pay_type as it was.
 * refreshAdapter then redraws the list so the payShip row shows the matching label.
 */
package com.calvezo.shop.controllers.cart;

import android.content.DialogInterface;

import com.calvezo.b5d.Constants;

import org.json.JSONException;

class PayTypeDialogListener implements DialogInterface.OnClickListener {

    final PreviewItemClickListener parent;

    PayTypeDialogListener(PreviewItemClickListener previewItemClickListener) {
        parent = previewItemClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            if (which == 0) {
                parent.activity.orderJson.put("pay_type", Constants.App.pay_type_zhifubao);
            } else if (which == 1) {
                parent.activity.orderJson.put("pay_type", Constants.App.pay_type_over);
            }

            parent.activity.refreshAdapter();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
