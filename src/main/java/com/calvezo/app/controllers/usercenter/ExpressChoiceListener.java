package com.calvezo.app.controllers.usercenter;

import android.content.DialogInterface;

import java.util.List;

class ExpressChoiceListener implements DialogInterface.OnClickListener {
    final List expressNames;
    final ExpressListCallback owner;
    ExpressChoiceListener(ExpressListCallback paramExpressListCallback, List paramList) {
        this.owner = paramExpressListCallback;
        this.expressNames = paramList;
    }

    /**
     * paramInt is the tapped picker position, which indexes expressNames because the picker items
     * were copied from it in order.
     */
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.owner.activity.expressCompanyInput.setText((CharSequence) this.expressNames.get(paramInt));
    }
}
