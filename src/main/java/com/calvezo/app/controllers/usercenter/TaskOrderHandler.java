/*
 * Calls the task order fragment's refresh when the delayed message 0 from TaskOrderRefreshListener
 * arrives; other message codes do nothing beyond the base Handler.
 */
package com.calvezo.app.controllers.usercenter;

import android.os.Handler;
import android.os.Message;

class TaskOrderHandler extends Handler {
    final TaskOrderFragment fragment;
    TaskOrderHandler(TaskOrderFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0)
            this.fragment.refresh();
    }
}
