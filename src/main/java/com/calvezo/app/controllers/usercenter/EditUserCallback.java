/*
 * Handles the response to a profile edit. After closing the progress dialog, it copies the
 * returned head and nickname into the saved preferences and the in-memory Member, then shows a
 * toast and closes the screen. On failure it closes the dialog and shows the error.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.ProgressDialog;

import com.calvezo.b5d.R;
import com.calvezo.b5d.models.Member;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.Pref;
import com.calvezo.b5d.utils.SystemUtil;

import org.json.JSONObject;

class EditUserCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final ProgressDialog progressDialog;
    final EditUserActivity activity;

    EditUserCallback(EditUserActivity activity, ProgressDialog progressDialog) {
        super();
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(Object tag, Object data) {
        progressDialog.dismiss();
        SystemUtil.showFailureDialog(activity.mContext, data);
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        progressDialog.dismiss();
        // For the has() checks below to run, data must be a JSONObject that holds a member object.
        JSONObject jsonobject = ((JSONObject) data).optJSONObject("member");
        // Each field is updated only if present, so a response with just a nickname leaves the
        // stored head unchanged.
        if (jsonobject.has("head")) {
            String head = jsonobject.optString("head");
            Pref.saveString("member.head", head, activity.mContext);
            Member.getInstance(activity.mContext).head = head;
        }
        if (jsonobject.has("nickname")) {
            String s = jsonobject.optString("nickname");
            Pref.saveString("member.nickname", s, activity.mContext);
            Member.getInstance(activity.mContext).nickname = s;
        }
        // The cached member values are already updated when the screen finishes.
        SystemUtil.showToast(activity.mContext, R.string.edit_success);
        activity.finish();
    }
}
