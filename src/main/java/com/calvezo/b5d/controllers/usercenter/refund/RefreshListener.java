/*
 * Drives paging of the refund order list: pull-down restarts from the first record, and pull-up
 * fetches the next page using the fragment's loadedCount as the offset.
 */
package com.calvezo.b5d.controllers.usercenter.refund;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final RefundOrdersActivity.RefundOrdersFragment fragment;

	RefreshListener(RefundOrdersActivity.RefundOrdersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
		// Skipped while a status filter change is loading, since that handler already reset the
		// offset and requested data.
		if (!fragment.filterChanged) {
			fragment.loadedCount = 0;
			fragment.loadOrders();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
		fragment.loadOrders();
	}
}
