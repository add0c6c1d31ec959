/*
 * Lets the goods grid's pull gestures change mPage_index and schedule a load through the
 * fragment's handler.
 */
package com.calvezo.b5d.controllers.home;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads from page 0, pull up loads the next page.
 */
class GoodsListRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final GoodsListActivity.GoodsListFragment fragment;

    GoodsListRefreshListener(GoodsListActivity.GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        fragment.mPage_index = 0;
        // The load runs 500 ms later as message 0 on GoodsListHandler, with the page index already
        // set.
        fragment.handler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // For example, after page 2 the next load asks for page 3.
        fragment.mPage_index++;
        fragment.handler.sendEmptyMessageDelayed(0, 500);
    }
}
