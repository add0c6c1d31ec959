/*
 * A TimerTask whose run only posts a Message with what = 1 to the login fragment's handler, so it
 * touches no views itself.
 */
package com.calvezo.app.controllers.usercenter;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final LoginActivity.LoginFragment fragment;

    CountdownTask(LoginActivity.LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        this.fragment.handler.sendMessage(message);
    }
}
