package com.calvezo.b5d.utils;

import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Cancels the toast, then notifies the callback, if one was given, on the Timer thread. The Timer
 * is cancelled too, so that its thread ends.
 */
final class ToastDismissTask extends TimerTask {

    final Toast toast;
    final SystemUtil.ToastCallback callback;
    final Timer timer;

    ToastDismissTask(Toast toastIn, SystemUtil.ToastCallback callbackIn, Timer timerIn) {
        toast = toastIn;
        callback = callbackIn;
        timer = timerIn;
    }

    @Override
    public void run() {
        timer.cancel();
        toast.cancel();
        if (callback != null) {
            callback.onToastDismiss();
        }
    }
}
