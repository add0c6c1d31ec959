/*
 * Cancel button of the category picker dialog: it only cancels the dialog, so the filter's
 * category view keeps its old text and tag.
 */
package com.calvezo.b5d.controllers.home;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener
{
    final CategoryListCallback parent;

    CancelDialogListener( CategoryListCallback parent){
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
