/*
 * Sets the history activity's paging offset for each pull gesture, then posts message 0 to its
 * handler 500 ms later to reload. Pull-down resets the offset to 0; pull-up uses the goodsList
 * size, so with 12 items shown the next request starts at 12.
 */
package com.calvezo.app.controllers.usercenter;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TaskHistoryRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final TaskHistoryActivity activity;
    TaskHistoryRefreshListener(TaskHistoryActivity activity) {
        this.activity = activity;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.pageIndex = 0;
        this.activity.handler.sendEmptyMessageDelayed(0, 500L);
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.pageIndex = this.activity.goodsList.size();
        this.activity.handler.sendEmptyMessageDelayed(0, 500L);
    }
}
