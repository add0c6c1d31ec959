/*
 * Drives paging for the waiting-task list, and both directions call loadWaitingTasks with
 * buildParams(false). Pulling down reloads from zero, and pulling up continues from the number of
 * orders already held.
 */
package com.calvezo.b5d.controllers.antgo;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AntGoListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final AntGoListMainFragment fragment;

    AntGoListRefreshListener(AntGoListMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.pageIndex = 0;
        fragment.loadWaitingTasks(fragment.buildParams(false));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // pageIndex takes the count of held orders, so with 20 orders loaded the next request uses
        // 20.
        fragment.pageIndex = fragment.orderList.size();
        fragment.loadWaitingTasks(fragment.buildParams(false));
    }
}
