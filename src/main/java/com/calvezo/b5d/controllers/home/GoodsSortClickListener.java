/*
 * Changes the goods list order when a sort tab is tapped.
 */
package com.calvezo.b5d.controllers.home;

import android.view.View;
import android.widget.AdapterView;

import com.calvezo.b5d.Constants;

/**
 * Tapping the highlighted tab flips the sort direction; another tab becomes the highlighted one.
 * Either way the list reloads from page 0.
 */
class GoodsSortClickListener implements AdapterView.OnItemClickListener {
    final GoodsListActivity.GoodsListFragment fragment;

    GoodsSortClickListener(GoodsListActivity.GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // orderType counts from 1, so tab position 0 is orderType 1. For example, with orderType
        // 2, tapping position 1 flips between asc and desc, while tapping position 0 sets
        // orderType 1 and keeps the direction.
        if (fragment.orderType == position + 1) {
            fragment.sortType = fragment.sortType == Constants.GoodsList.asc ? Constants.GoodsList.desc : Constants.GoodsList.asc;
        } else {
            fragment.orderType = position + 1;
        }
        fragment.mPage_index = 0;
        fragment.initOrderTabs();
        fragment.refresh();
    }
}
