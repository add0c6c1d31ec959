/*
 * Closes the express-company picker when its cancel button is tapped; the stored owner callback is
 * kept but not read here.
 */
package com.calvezo.app.controllers.usercenter;

import android.content.DialogInterface;

class ExpressCancelListener implements DialogInterface.OnClickListener {
    final ExpressListCallback owner;
    ExpressCancelListener(ExpressListCallback owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
