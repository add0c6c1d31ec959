package com.calvezo.b5d.controllers.home;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommentsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
    final CommentsListActivity activity;

    CommentsRefreshListener( CommentsListActivity activity){
        this.activity = activity;
    }

    /**
     * Pull-down only resets the activity's page counter to 0; it starts no request itself.
     */
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshBase)
    {
        activity.page = 0;
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshBase)
    {
    }
}
