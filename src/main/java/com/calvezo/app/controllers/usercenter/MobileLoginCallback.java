/*
 * Handles the server's answer to a mobile-number login. On success it closes both the login dialog
 * and the progress dialog, stores the returned member data, and finishes the activity with
 * RESULT_OK and a source extra marking a mobile login. On failure it shows the error and dismisses
 * only the progress dialog, leaving the activity open.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.models.Member;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import org.json.JSONObject;

class MobileLoginCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final LoginActivity.LoginFragment fragment;
    final ProgressDialog progressDialog;

    MobileLoginCallback(LoginActivity.LoginFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        SystemUtil.showToast(this.fragment.mContext, R.string.login_success);
        this.fragment.dialog.dismiss();
        this.progressDialog.dismiss();
        // data must be a JSONObject or the cast throws; null goes in the second argument, where
        // the third-party login passes the platform token.
        Member.getInstance(this.fragment.mContext).saveMemberInfo((JSONObject) data, null);
        this.fragment.getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("source", Constants.Member.source_Mobile));
        this.fragment.getActivity().finish();
    }

    @Override
    public void onFailure(Object tag, Object data) {
        SystemUtil.showFailureDialog(this.fragment.mContext, data);
        this.progressDialog.dismiss();
    }
}
