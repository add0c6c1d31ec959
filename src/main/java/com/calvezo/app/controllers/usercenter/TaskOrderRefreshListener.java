/*
 * Sets the task order fragment's paging offset for each pull gesture and posts message 0 to its
 * handler 500 ms later, which triggers a refresh. Pull-down resets the offset to 0; pull-up uses
 * the orderList size, for example 25 when 25 orders are shown.
 */
package com.calvezo.app.controllers.usercenter;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TaskOrderRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final TaskOrderFragment fragment;
    TaskOrderRefreshListener(TaskOrderFragment fragment) {
        this.fragment = fragment;
    }
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.pageIndex = 0;
        this.fragment.handler.sendEmptyMessageDelayed(0, 500L);
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.pageIndex = this.fragment.orderList.size();
        this.fragment.handler.sendEmptyMessageDelayed(0, 500L);
    }
}
