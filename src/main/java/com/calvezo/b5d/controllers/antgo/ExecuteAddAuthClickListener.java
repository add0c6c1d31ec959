/*
 * Sends the typed authorization code from ExecuteFragment's barCodeInput through
 * APIBuyerRequest.addAuth, and passes a progress dialog on to ExecuteAddAuthCallback, which
 * dismisses it.
 */
package com.calvezo.b5d.controllers.antgo;

import android.app.ProgressDialog;
import android.view.View;

import com.calvezo.b5d.R;
import com.calvezo.b5d.service.APIBuyerRequest;
import com.calvezo.b5d.utils.SystemUtil;

class ExecuteAddAuthClickListener implements View.OnClickListener {

    /**
     * Read at click time, so the current check box and input are used.
     */
    final ExecuteFragment fragment;

    ExecuteAddAuthClickListener(ExecuteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The request is sent only after the agreement box is ticked; otherwise a toast asks the
        // user to tick it.
        if (fragment.agreeCheckBox.isChecked()) {
            // The dialog is shown before the request and is closed by the callback, on success or
            // on failure.
            ProgressDialog dialog = SystemUtil.showProgress(fragment.mContext);
            // The code is sent exactly as typed, even when it is empty.
            APIBuyerRequest.addAuth(fragment.mContext, fragment.barCodeInput.getText().toString(), new ExecuteAddAuthCallback(this, dialog));
        } else {
            SystemUtil.showToast(fragment.mContext, R.string.text_please_check_agree);
        }
    }
}
