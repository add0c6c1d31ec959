/*
 * Maps the two pull gestures onto the fragment's paging offset, then schedules a refresh half a
 * second later through the handler's message 0. Pull-down restarts at 0, while pull-up uses the
 * current goodsList size as the next offset, for example 15 after 15 goods are shown.
 */
package com.calvezo.app.controllers.usercenter;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TaskGoodsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final TaskGoodsFragment fragment;
    TaskGoodsRefreshListener(TaskGoodsFragment fragment) {
        this.fragment = fragment;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.pageIndex = 0;
        this.fragment.handler.sendEmptyMessageDelayed(0, 500L);
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.pageIndex = this.fragment.goodsList.size();
        this.fragment.handler.sendEmptyMessageDelayed(0, 500L);
    }
}
