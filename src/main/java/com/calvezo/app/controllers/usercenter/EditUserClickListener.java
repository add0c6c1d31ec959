/*
 * Opens the edit-user screen when its view is clicked, starting EditUserActivity from the owning
 * fragment's context; it keeps no state beyond that fragment.
 */
package com.calvezo.app.controllers.usercenter;

import android.content.Intent;
import android.view.View;

class EditUserClickListener implements View.OnClickListener {
    final UserCenterMainFragment fragment;
    EditUserClickListener(UserCenterMainFragment fragment) {
        this.fragment = fragment;
    }
    public void onClick(View v) {
        this.fragment.startActivity(new Intent(this.fragment.mContext, EditUserActivity.class));
    }
}
