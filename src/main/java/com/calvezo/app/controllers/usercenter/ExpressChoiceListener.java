package com.calvezo.app.controllers.usercenter;

import android.content.DialogInterface;

import java.util.List;

class ExpressChoiceListener implements DialogInterface.OnClickListener {
    final List expressNames;
    final ExpressListCallback owner;
    ExpressChoiceListener(ExpressListCallback owner, List expressNames) {
        this.owner = owner;
        this.expressNames = expressNames;
    }

    /**
     * which, the tapped picker position, indexes expressNames because the picker items
     * were copied from it in order.
     */
    public void onClick(DialogInterface dialog, int which) {
        this.owner.activity.expressCompanyInput.setText((CharSequence) this.expressNames.get(which));
    }
}
