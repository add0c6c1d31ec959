/*
 * Handles the reply to the add-authorization request sent by ExecuteAddAuthClickListener, and
 * reaches ExecuteFragment through that listener. Both outcomes first dismiss the progress dialog
 * the listener opened.
 */
package com.calvezo.b5d.controllers.antgo;

import android.app.ProgressDialog;
import android.view.View;

import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

class ExecuteAddAuthCallback implements ICHttpManager.HttpServiceRequestCallBack {

    final ExecuteAddAuthClickListener clickListener;
    final ProgressDialog dialog;

    /**
     * The dialog is the one the listener showed before sending the request.
     */
    ExecuteAddAuthCallback(ExecuteAddAuthClickListener clickListener, ProgressDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        dialog.dismiss();
        // The keyboard is hidden before the empty check, so it closes even when nothing else
        // changes.
        SystemUtil.hideKeyboard(clickListener.fragment.getActivity());
        // A null reply is treated the same as an empty one.
        if (data == null || "".equals(data)) return;
        // An empty response leaves the form visible. Otherwise the form is hidden and the markets
        // are reloaded.
        clickListener.fragment.executeLayout.setVisibility(View.GONE);
        clickListener.fragment.loadMarkets();
    }

    @Override
    public void onFailure(Object tag, Object data) {
        // On failure the form stays as it was, and the keyboard is left open.
        dialog.dismiss();
        SystemUtil.showFailureDialog(clickListener.fragment.mContext, data);
    }
}
