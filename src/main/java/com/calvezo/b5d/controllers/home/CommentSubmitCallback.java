/*
 * Ends the comment screen once the server accepts the comment, or shows why it did not.
 */
package com.calvezo.b5d.controllers.home;

import android.app.Activity;
import android.app.ProgressDialog;

import com.calvezo.b5d.R;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

/**
 * A saved comment is confirmed with a toast and closes the screen with RESULT_OK.
 */
class CommentSubmitCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final CommentsActivity activity;
    final ProgressDialog dialog;

    CommentSubmitCallback(CommentsActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        dialog.dismiss();
        SystemUtil.showToast(activity.mContext, R.string.comment_success);
        // The result is set before finish, so the opening screen receives RESULT_OK in
        // onActivityResult.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailure(Object tag, Object data) {
        // On failure the screen stays open, and the reply data goes to the failure dialog.
        dialog.dismiss();
        SystemUtil.showFailureDialog(activity.mContext, data);
    }
}
