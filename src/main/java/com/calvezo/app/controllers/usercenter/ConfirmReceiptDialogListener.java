/*
 * Runs from the receipt alert and passes the order's "order_id" to the fragment's confirmOrder.
 * The which argument is not checked.
 */
package com.calvezo.app.controllers.usercenter;

import android.content.DialogInterface;

class ConfirmReceiptDialogListener implements DialogInterface.OnClickListener {
    final  ConfirmReceiptClickListener parent;

    ConfirmReceiptDialogListener(ConfirmReceiptClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.adapter.fragment.confirmOrder(parent.order.optString("order_id"));
    }
}
