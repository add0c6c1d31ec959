package com.calvezo.b5d.utils;

import android.widget.Toast;

import java.util.TimerTask;

/**
 * Cancels the toast, then notifies the callback, if one was given, on the Timer thread.
 */
final class ToastDismissTask extends TimerTask {

    final Toast toast;
    final SystemUtil.ToastCallback callback;

    ToastDismissTask(Toast toastIn, SystemUtil.ToastCallback callbackIn) {
        toast = toastIn;
        callback = callbackIn;
    }

    @Override
    public void run() {
        toast.cancel();
        if (callback != null) {
            callback.onToastDismiss();
        }
    }
}
