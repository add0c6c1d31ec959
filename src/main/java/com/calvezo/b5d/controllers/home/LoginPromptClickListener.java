/*
 * Handles the login prompt's button by opening LoginActivity for a result with code GoLogin. It is
 * started through the home fragment, so that fragment receives the result. dialog and which are
 * not checked.
 */
package com.calvezo.b5d.controllers.home;

import android.content.DialogInterface;
import android.content.Intent;

import com.calvezo.app.controllers.usercenter.LoginActivity;
import com.calvezo.b5d.Constants;

class LoginPromptClickListener implements DialogInterface.OnClickListener {
    final HomeMainFragment.GridAdapterMainItem item;
    LoginPromptClickListener(HomeMainFragment.GridAdapterMainItem item) {
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(item.fragment.mContext, LoginActivity.class);
        item.fragment.startActivityForResult(intent, Constants.RequestCode.GoLogin);
    }
}
