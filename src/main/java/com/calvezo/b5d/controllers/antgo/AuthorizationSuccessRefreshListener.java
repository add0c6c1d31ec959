/*
 * Answers both pull directions on the markets list in the same way. It schedules message 0 on the
 * fragment's handler, which calls loadMarkets after 500 ms, and sets loading so that
 * MarketListCallback replaces the list instead of appending to it.
 */
package com.calvezo.b5d.controllers.antgo;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AuthorizationSuccessRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final AuthorizationSuccessFragment fragment;

    AuthorizationSuccessRefreshListener(AuthorizationSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.handler.sendEmptyMessageDelayed(0, 500);
        fragment.loading = true;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up advances no offset, so it reloads the same markets rather than fetching more.
        fragment.handler.sendEmptyMessageDelayed(0, 500);
        fragment.loading = true;
    }
}
