/*
 * Handles the server's answer to a login through a ShareSDK platform. On success it saves the
 * member data together with the platform's token, sets the static
 * Constants.App.isAgainAuthorization flag, and finishes the activity with RESULT_OK and the stored
 * source. On failure it shows the error and also finishes, so the login screen closes either way.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformDb;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.models.Member;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import org.json.JSONObject;

class ThirdPartyLoginCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final LoginActivity.LoginFragment fragment;
    final PlatformDb platformDb;
    final ProgressDialog progressDialog;
    /**
     * The value returned in the result's source extra, supplied by whoever created this callback.
     */
    final int source;

    ThirdPartyLoginCallback(LoginActivity.LoginFragment fragment, PlatformDb platformDb, ProgressDialog progressDialog, int source) {
        this.fragment = fragment;
        this.platformDb = platformDb;
        this.progressDialog = progressDialog;
        this.source = source;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        // data must be a JSONObject or the cast throws.
        Member.getInstance(this.fragment.mContext).saveMemberInfo((JSONObject) data, this.platformDb.getToken());
        Toast.makeText(this.fragment.mContext, R.string.login_success, Toast.LENGTH_LONG).show();
        this.progressDialog.dismiss();
        Constants.App.isAgainAuthorization = true;
        // The caller reads the "source" extra to learn which login
        // succeeded.
        this.fragment.getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("source", this.source));
        this.fragment.getActivity().finish();
    }

    @Override
    public void onFailure(Object tag, Object data) {
        SystemUtil.showOnFailureData(this.fragment.mContext, data);
        this.progressDialog.dismiss();
        this.fragment.getActivity().finish();
    }
}
