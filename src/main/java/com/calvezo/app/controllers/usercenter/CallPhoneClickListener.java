/*
 * Asks the user to confirm before a phone call is placed from the About screen.
 */
package com.calvezo.app.controllers.usercenter;

import android.view.View;

import com.calvezo.b5d.R;
import com.calvezo.b5d.utils.SystemUtil;

class CallPhoneClickListener implements View.OnClickListener {
    final AboutActivity activity;

    CallPhoneClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The call itself is left to CallPhoneConfirmListener. It receives this listener so it can
        // reach the activity through its field.
        SystemUtil.showAlert(activity.mContext, null, "确定拨打电话吗？",
                activity.getString(R.string.button_cancel), null, activity.getString(R.string.button_confirm),
                new CallPhoneConfirmListener(this));
    }
}
