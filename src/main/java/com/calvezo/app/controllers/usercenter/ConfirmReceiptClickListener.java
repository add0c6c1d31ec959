/*
 * Shows a confirm/cancel alert before an order is marked as received. The click itself sends
 * nothing. The alert is given ConfirmReceiptDialogListener, which reads the adapter and the order
 * kept here to call the fragment's confirmOrder.
 */
package com.calvezo.app.controllers.usercenter;

import android.view.View;

import com.calvezo.b5d.R;
import com.calvezo.b5d.utils.SystemUtil;

import org.json.JSONObject;

class ConfirmReceiptClickListener implements View.OnClickListener {
    final  OrderListActivity.OrderListFragment.OrderListAdapter adapter;
    final JSONObject order;

    ConfirmReceiptClickListener(OrderListActivity.OrderListFragment.OrderListAdapter adapter, JSONObject order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        SystemUtil.showAlert(adapter.fragment.mContext, null, adapter.fragment.getString(R.string.will_be_order_confirm),
                adapter.fragment.getString(R.string.button_cancel), null, adapter.fragment.getString(R.string.button_confirm),
                new ConfirmReceiptDialogListener(this));
    }
}
