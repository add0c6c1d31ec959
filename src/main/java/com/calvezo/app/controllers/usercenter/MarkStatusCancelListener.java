/*
 * Closes the mark-status choice dialog when its cancel button is tapped; the owning click listener
 * is stored but not read here.
 */
package com.calvezo.app.controllers.usercenter;

import android.content.DialogInterface;

class MarkStatusCancelListener implements DialogInterface.OnClickListener {
    final MarkStatusClickListener owner;
    MarkStatusCancelListener(MarkStatusClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
