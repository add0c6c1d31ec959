/*
 * Handles the server reply to cancelling an order. Success shows a toast and reloads the list from
 * its first row, and failure shows an error dialog. The progress dialog is dismissed on both
 * paths.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.ProgressDialog;

import com.calvezo.b5d.R;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

class CancelOrderCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final  OrderListActivity.OrderListFragment fragment;
    final  ProgressDialog progressDialog;

    CancelOrderCallback(OrderListActivity.OrderListFragment fragment, ProgressDialog p) {
        this.fragment = fragment;
        progressDialog = p;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        progressDialog.dismiss();
        SystemUtil.showToast(fragment.mContext, R.string.order_cancel);
        // OrderListLoadCallback clears fragment.orders when page is 0. The reload therefore
        // replaces the rows, so the cancelled order is not listed twice.
        fragment.page = 0;
        fragment.loadOrders();
    }

    @Override
    public void onFailure(Object tag, Object data) {
        progressDialog.dismiss();
        SystemUtil.showFailureDialog(fragment.mContext, data);
    }
}
