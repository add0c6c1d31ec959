/*
 * Bound to the looper of the thread that creates WithdrawListviewActivity. It turns each what=0
 * message, posted by RefreshListener after a pull, into a refreshList call.
 */
package com.calvezo.b5d.controllers.usercenter.wallet;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final WithdrawListviewActivity activity;

    RefreshHandler(WithdrawListviewActivity activity) {

        super();
        this.activity = activity;

    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        if (msg.what == 0) {

            activity.refreshList();

        }
    }
}
