/*
 * Runs from the cancel-order alert and passes the order's "order_id" to the fragment's
 * cancelOrder. The which argument is not checked.
 */
package com.calvezo.app.controllers.usercenter;

import android.content.DialogInterface;

class CancelOrderDialogListener implements DialogInterface.OnClickListener {
    final CancelOrderConfirmClickListener parent;

    CancelOrderDialogListener(CancelOrderConfirmClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.adapter.fragment.cancelOrder(parent.order.optString("order_id"));
    }
}
