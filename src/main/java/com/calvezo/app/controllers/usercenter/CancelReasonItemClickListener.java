/*
 * Records the cancel reason picked in the list dialog on MyTaskCancelReasonActivity. The item
 * index is stored as selectedReason, the matching label goes into reasonView, and otherLayout is
 * toggled to match the choice.
 */
package com.calvezo.app.controllers.usercenter;

import android.content.DialogInterface;
import android.view.View;

import com.calvezo.b5d.R;

class CancelReasonItemClickListener implements DialogInterface.OnClickListener {
    final  CancelReasonClickListener parent;

    CancelReasonItemClickListener(CancelReasonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Indices 0 to 3 must follow the order of R.array.cancel_reason. Any other index falls
        // through the switch and leaves the previous selection unchanged.
        switch (which) {
            case 0:
                parent.activity.selectedReason = 0;
                parent.activity.reasonView.setText(parent.activity.getString(R.string.text_not_goods1));
                // Picking a fixed reason after the last choice hides the free-text input again.
                // This means it never stays visible next to a preset reason.
                parent.activity.otherLayout.setVisibility(View.GONE);
                break;
            case 1:
                parent.activity.selectedReason = 1;
                parent.activity.reasonView.setText(parent.activity.getString(R.string.text_journey_change));
                parent.activity.otherLayout.setVisibility(View.GONE);
                break;
            case 2:
                parent.activity.selectedReason = 2;
                parent.activity.reasonView.setText(parent.activity.getString(R.string.text_price_change));
                parent.activity.otherLayout.setVisibility(View.GONE);
                break;
            case 3:
                // "Other reason" shows the free-text input
                parent.activity.selectedReason = 3;
                parent.activity.reasonView.setText(parent.activity.getString(R.string.text_other_reason));
                parent.activity.otherLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
