/*
 * Sets the shop list offset for a pull and schedules message 0 on the fragment's handler, which
 * loads shops after 500 ms. Pulling down restarts at 0, and pulling up continues from the number
 * of shops already held.
 */
package com.calvezo.b5d.controllers.antgo;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GoodsListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final GoodsListFragment fragment;

    GoodsListRefreshListener(GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.mPageIndex = 0;
        fragment.handler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.mPageIndex = fragment.shopItems.size();
        fragment.handler.sendEmptyMessageDelayed(0, 500);
    }
}
