/*
 * Sends the mark choice picked in the status dialog for the row whose view was clicked. It shows a
 * progress dialog, and MarkStatusCallback closes it when the request ends.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import com.calvezo.b5d.service.APIBuyerRequest;
import com.calvezo.b5d.utils.SystemUtil;

class MarkStatusItemListener implements DialogInterface.OnClickListener {
    final View view;
    final MarkStatusClickListener owner;
    MarkStatusItemListener(MarkStatusClickListener owner,View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        ProgressDialog progressDialog = SystemUtil.showHUD(owner.fragment.context);
        String id = this.view.getTag().toString();
        // The status is the 1-based item position as a string, so tapping the second label (which
        // = 1) sends "2".
        APIBuyerRequest.addMarkStatus(owner.fragment.context, id, "" + (1 + which), new MarkStatusCallback(this,progressDialog));

    }


}
