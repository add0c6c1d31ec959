/*
 * Handles the server reply to an add-auth request started by AddAuthClickListener. Both outcomes
 * first dismiss the progress dialog it was given. A non-empty success sets the activity's result
 * to the group authentication request code and closes the activity. A failure shows the error
 * through the failure dialog.
 */
package com.calvezo.b5d.controllers.antgo;

import android.app.ProgressDialog;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

class AddAuthCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final AddAuthClickListener authClickListener;
    final ProgressDialog progressDialog;

    AddAuthCallback(AddAuthClickListener authClickListener, ProgressDialog progressDialog) {
        this.authClickListener = authClickListener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        progressDialog.dismiss();
        // A null or empty-string reply only dismisses the dialog and leaves the activity open.
        if(data != null && !"".equals(data)){
            authClickListener.activity.setResult(Constants.RequestCode.GroupAuthentication);
            authClickListener.activity.finish();
        }

    }

    @Override
    public void onFailure(Object tag, Object data) {
        progressDialog.dismiss();
        SystemUtil.showFailureDialog(authClickListener.activity.mContext, data);
    }
}
