/*
 * Handles the server reply to confirming receipt of an order. Success shows a toast and reloads
 * from the first row, and failure shows an error dialog. The progress dialog is dismissed on both
 * paths.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.ProgressDialog;

import com.calvezo.b5d.R;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

class ConfirmReceiptCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final  OrderListActivity.OrderListFragment fragment;
    final  ProgressDialog progressDialog;

    ConfirmReceiptCallback(OrderListActivity.OrderListFragment fragment, ProgressDialog p) {
        this.fragment = fragment;
        progressDialog = p;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        progressDialog.dismiss();
        SystemUtil.showToast(fragment.mContext, R.string.order_confirm_success);
        // With page back at 0, OrderListLoadCallback clears the rows before refilling them, so the
        // order's changed status replaces its old rows.
        fragment.page = 0;
        fragment.loadOrders();
    }

    @Override
    public void onFailure(Object tag, Object data) {
        progressDialog.dismiss();
        SystemUtil.showFailureDialog(fragment.mContext, data);
    }
}
