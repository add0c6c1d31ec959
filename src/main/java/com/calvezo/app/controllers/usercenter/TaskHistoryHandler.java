/*
 * Runs the history activity's refresh when message 0 arrives, which TaskHistoryRefreshListener
 * posts after a pull gesture; other message codes only reach the base Handler.
 */
package com.calvezo.app.controllers.usercenter;

import android.os.Handler;
import android.os.Message;

class TaskHistoryHandler extends Handler {
    final TaskHistoryActivity activity;
    TaskHistoryHandler(TaskHistoryActivity taskHistoryActivity) {
        this.activity=taskHistoryActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0)
            this.activity.refresh();
    }
}
