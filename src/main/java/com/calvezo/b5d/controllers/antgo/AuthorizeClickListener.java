/*
 * Sends the tapped view's tag as a one-element list to APIBuyerRequest.addTask, the same call
 * AddTaskClickListener makes. The reply goes to AuthorizeCallback, so the markets screen reloads
 * instead of the task list.
 */
package com.calvezo.b5d.controllers.antgo;

import android.app.ProgressDialog;
import android.view.View;

import com.calvezo.b5d.service.APIBuyerRequest;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

class AuthorizeClickListener implements View.OnClickListener {

    final AuthorizationSuccessFragment fragment;

    AuthorizeClickListener(AuthorizationSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        List<String> list = new ArrayList<String>();
        list.add(view.getTag().toString());

        ProgressDialog dialog = SystemUtil.showProgress(fragment.mContext);

        APIBuyerRequest.addTask(fragment.mContext, list, new AuthorizeCallback(this, dialog));
    }
}
