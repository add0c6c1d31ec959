package com.calvezo.b5d.controllers.home;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Connects the comments list's pull-to-refresh gestures to CommentsListActivity, setting its
 * pageIndex before each loadComments call.
 */
class CommentsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
    final CommentsListActivity activity;

    CommentsRefreshListener( CommentsListActivity activity){
        this.activity = activity;
    }

    /**
     * Pull-down reloads from page 0; pull-up loads the next page.
     */
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshBase)
    {
        // The index is set before loadComments runs, so that call sees the new page.
        activity.pageIndex = 0;
        activity.loadComments();
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshBase)
    {
        // From 0, successive pull-ups give 1, 2, 3; a pull-down sets it back to 0.
        activity.pageIndex++;
        activity.loadComments();
    }
}
