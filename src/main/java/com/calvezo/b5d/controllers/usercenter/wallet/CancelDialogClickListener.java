/*
 * Handles the chooser's cancel button by cancelling that dialog, which leaves the withdraw
 * screen's bank name and id as they were.
 */
package com.calvezo.b5d.controllers.usercenter.wallet;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final BankListCallback parent;

    CancelDialogClickListener(BankListCallback parent) {

        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        dialogInterface.cancel();

    }
}
