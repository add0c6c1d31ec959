/*
 * Opens a list dialog of the cancel_reason string array when tapped. A picked entry goes to
 * CancelReasonItemClickListener. The cancel button has no listener, so it only closes the dialog.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.AlertDialog;
import android.view.View;

import com.calvezo.b5d.R;

class CancelReasonClickListener implements View.OnClickListener {
    final  MyTaskCancelReasonActivity activity;

    CancelReasonClickListener(MyTaskCancelReasonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        new AlertDialog.Builder(activity.mContext).setItems(R.array.cancel_reason, new CancelReasonItemClickListener(this)).setNegativeButton(R.string.button_cancel, null).show();
    }
}
