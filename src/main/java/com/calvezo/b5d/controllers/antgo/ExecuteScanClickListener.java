/*
 * Opens the barcode capture screen from ExecuteFragment.
 */
package com.calvezo.b5d.controllers.antgo;

import android.content.Intent;
import android.view.View;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.zxing.CaptureActivity;

class ExecuteScanClickListener implements View.OnClickListener {

    final ExecuteFragment fragment;

    ExecuteScanClickListener(ExecuteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Started through the fragment, not the activity, so the result comes back to the
        // fragment's onActivityResult with Constants.RequestCode.GroupAuthentication.
        Intent intent = new Intent(fragment.mContext, CaptureActivity.class);
        // Request code 1024 identifies the scan result when it returns to the fragment.
        fragment.startActivityForResult(intent, Constants.RequestCode.GroupAuthentication);
    }
}
