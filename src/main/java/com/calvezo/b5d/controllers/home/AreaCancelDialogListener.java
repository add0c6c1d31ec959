/*
 * Cancel button of the country picker dialog: it only cancels the dialog, so the filter's region
 * view keeps its old text and tag.
 */
package com.calvezo.b5d.controllers.home;

import android.content.DialogInterface;

class AreaCancelDialogListener implements android.content.DialogInterface.OnClickListener
{
    final AreaListCallback parent;

    AreaCancelDialogListener(AreaListCallback parent){
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
