/*
 * Switches the order list to the tapped filter cell. The position becomes orderType as text, so
 * the third cell gives "2". The grid is redrawn, and page 0 makes the reload replace the rows.
 */
package com.calvezo.app.controllers.usercenter;

import android.view.View;
import android.widget.AdapterView;

class OrderListFilterClickListener implements AdapterView.OnItemClickListener {
    final  OrderListActivity.OrderListFragment fragment;

    OrderListFilterClickListener(OrderListActivity.OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This is set before loading so that OrderListRefreshListener skips its own reset load
        // while this one is pending.
        fragment.hasMore = true;
        if (!fragment.pullRefreshList.isRefreshing()) {
            fragment.pullRefreshList.setRefreshing();
        }
        fragment.orderType = position + "";
        fragment.setupOrderTypeGrid();
        fragment.page = 0;
        fragment.loadOrders();
    }
}
