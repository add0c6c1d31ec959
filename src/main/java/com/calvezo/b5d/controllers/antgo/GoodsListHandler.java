/*
 * Calls GoodsListFragment.loadShops when message 0 arrives, which GoodsListRefreshListener posts
 * half a second after a pull; other messages do nothing.
 */
package com.calvezo.b5d.controllers.antgo;

import android.os.Handler;
import android.os.Message;

class GoodsListHandler extends Handler {

    final GoodsListFragment fragment;

    GoodsListHandler(GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            fragment.loadShops();
        }
    }
}
