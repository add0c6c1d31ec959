/*
 * Opens the CaptureActivity scanner from SentGoodsActivity. The scan result returns to the
 * activity's onActivityResult under Constants.RequestCode.SentGoods.
 */
package com.calvezo.app.controllers.usercenter;

import android.content.Intent;
import android.view.View;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.zxing.CaptureActivity;

class ScanCodeClickListener implements View.OnClickListener {
    final SentGoodsActivity activity;

    ScanCodeClickListener(SentGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.mContext, CaptureActivity.class);
        activity.startActivityForResult(intent, Constants.RequestCode.SentGoods);
    }
}
