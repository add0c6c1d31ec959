/*
 * Opens the QR capture screen for GroupAuthenticationActivity using the GroupAuthentication
 * request code, so the scan result comes back through that activity's onActivityResult.
 */
package com.calvezo.b5d.controllers.antgo;

import android.content.Intent;
import android.view.View;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.zxing.CaptureActivity;

class ScanClickListener implements View.OnClickListener {
    final GroupAuthenticationActivity activity;

    ScanClickListener(GroupAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.mContext, CaptureActivity.class);
        activity.startActivityForResult(intent, Constants.RequestCode.GroupAuthentication);
    }
}
