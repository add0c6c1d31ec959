/*
 * Runs AuthorizationSuccessFragment.loadMarkets when message 0 arrives; the refresh listener posts
 * that message after a 500 ms delay. Other message codes do nothing here.
 */
package com.calvezo.b5d.controllers.antgo;

import android.os.Handler;
import android.os.Message;

class AuthorizationSuccessHandler extends Handler {

    final AuthorizationSuccessFragment fragment;

    AuthorizationSuccessHandler(AuthorizationSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            fragment.loadMarkets();
        }
    }
}
