/*
 * Starts two independent requests on each pull of the home list.
 */
package com.calvezo.b5d.controllers.home;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the home list down reloads the banner and the recommendations.
 */
class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final HomeMainFragment fragment;

    HomeRefreshListener(HomeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Only the recommendations callback stops the pull spinner; the ads reply does not touch
        // it.
        fragment.loadAds();
        fragment.loadRecommends();
    }
}
