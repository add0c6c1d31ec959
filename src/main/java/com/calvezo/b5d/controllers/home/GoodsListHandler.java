/*
 * Runs the goods list load on the thread that created this handler when message 0 arrives.
 */
package com.calvezo.b5d.controllers.home;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 loads the goods list with the fragment's current page and sort.
 */
class GoodsListHandler extends Handler {
    final GoodsListActivity.GoodsListFragment fragment;

    GoodsListHandler(GoodsListActivity.GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored and only passed on to the base handler.
        if (msg.what == 0) {
            fragment.loadGoodsList();
        }
        super.handleMessage(msg);
    }
}
