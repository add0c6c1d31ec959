/*
 * Turns pull gestures on the record list into reloads. Each direction sets the activity's offset
 * and refreshing flags, then posts message 0 to its handler with a 500 ms delay, so loading starts
 * later through RefreshHandler.
 */
package com.calvezo.b5d.controllers.usercenter.wallet;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final WithdrawListviewActivity activity;

    RefreshListener(WithdrawListviewActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Offset 0 with refreshing set makes CashRecordsCallback clear the old rows and load the
        // first page again.
        activity.offset = 0;
        activity.refreshing = true;
        activity.handler.sendEmptyMessageDelayed(0, 500);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // 加载更多时保留已有记录
        activity.refreshing = false;
        // Offset equals the rows held. For example, 10 rows means the next request starts at
        // record 10.
        activity.offset = activity.records.size();
        activity.handler.sendEmptyMessageDelayed(0, 500);

    }
}
