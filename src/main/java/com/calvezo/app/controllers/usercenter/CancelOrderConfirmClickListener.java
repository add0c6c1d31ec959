/*
 * Handles the cancel button on an order row by showing a confirm/cancel alert. The click itself
 * sends nothing to the server. The alert is given CancelOrderDialogListener, which reads the
 * adapter and the order kept here to call the fragment's cancelOrder.
 */
package com.calvezo.app.controllers.usercenter;

import android.view.View;

import com.calvezo.b5d.R;
import com.calvezo.b5d.utils.SystemUtil;

import org.json.JSONObject;

class CancelOrderConfirmClickListener implements View.OnClickListener {
    final OrderListActivity.OrderListFragment.OrderListAdapter adapter;
    final JSONObject order;

    CancelOrderConfirmClickListener(OrderListActivity.OrderListFragment.OrderListAdapter adapter, JSONObject order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        SystemUtil.showAlert(adapter.fragment.mContext, null, adapter.fragment.getString(R.string.order_cancel),
                adapter.fragment.getString(R.string.button_cancel), null, adapter.fragment.getString(R.string.button_confirm),
                new CancelOrderDialogListener(this));
    }
}
