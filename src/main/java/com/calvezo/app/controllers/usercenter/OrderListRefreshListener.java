/*
 * Maps pull gestures on the order list to loads. Pull-down resets page to 0 and reloads only while
 * hasMore is false, so it is skipped while a filter change's load is pending. Pull-up loads
 * without resetting page, so the callback appends rows.
 */
package com.calvezo.app.controllers.usercenter;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final  OrderListActivity.OrderListFragment fragment;

    OrderListRefreshListener(OrderListActivity.OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!fragment.hasMore) {
            fragment.page = 0;
            fragment.loadOrders();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadOrders();
    }
}
