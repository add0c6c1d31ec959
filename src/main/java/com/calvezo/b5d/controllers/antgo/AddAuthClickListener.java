/*
 * When clicked, sends the code in the activity's bar code field to the add-auth API, showing a
 * progress dialog that the AddAuthCallback passed along will dismiss.
 */
package com.calvezo.b5d.controllers.antgo;

import android.app.ProgressDialog;
import android.view.View;

import com.calvezo.b5d.service.APIBuyerRequest;
import com.calvezo.b5d.utils.SystemUtil;

class AddAuthClickListener implements View.OnClickListener {
    final GroupAuthenticationActivity activity;

    AddAuthClickListener(GroupAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final ProgressDialog progressDialog = SystemUtil.showProgress(activity.mContext);
        APIBuyerRequest.addAuth(activity.mContext, activity.barCodeInput.getText().toString(), new AddAuthCallback(this, progressDialog));
    }
}
