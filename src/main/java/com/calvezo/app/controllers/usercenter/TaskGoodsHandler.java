/*
 * Turns the delayed message 0 posted by the pull-to-refresh listener into a call to the fragment's
 * refresh; other message codes are ignored.
 */
package com.calvezo.app.controllers.usercenter;

import android.os.Handler;
import android.os.Message;

class TaskGoodsHandler extends Handler {
    final TaskGoodsFragment fragment;
    TaskGoodsHandler(TaskGoodsFragment fragment) {
        this.fragment = fragment;
    }
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0)
            this.fragment.refresh();
    }
}
