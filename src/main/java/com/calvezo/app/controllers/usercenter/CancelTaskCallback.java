/*
 * Handles the server reply to cancelling a task. On success the activity finishes with
 * Constants.RequestCode.MyTaskCancel as its result code, which the caller must compare in
 * onActivityResult. On failure an error dialog appears and the reason screen stays open for
 * another try.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.ProgressDialog;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

class CancelTaskCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final MyTaskCancelReasonActivity activity;
    final  ProgressDialog progressDialog;

    CancelTaskCallback(MyTaskCancelReasonActivity activity, ProgressDialog p) {
        this.activity = activity;
        progressDialog = p;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        progressDialog.dismiss();
        activity.setResult(Constants.RequestCode.MyTaskCancel);
        activity.finish();
    }

    @Override
    public void onFailure(Object tag, Object data) {
        progressDialog.dismiss();
        SystemUtil.showFailureDialog(activity.mContext, data);
    }
}
