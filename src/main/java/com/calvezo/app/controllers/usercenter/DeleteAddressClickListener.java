/*
 * Runs when the user confirms a deletion and sends the delete request for the stored address id,
 * with DeleteAddressCallback handling the reply.
 */
package com.calvezo.app.controllers.usercenter;

import android.content.DialogInterface;

import com.calvezo.b5d.service.ApiUserCenterRequest;

class DeleteAddressClickListener implements DialogInterface.OnClickListener {
    final AddressActionClickListener actionListener;

    DeleteAddressClickListener(AddressActionClickListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The list itself changes only in the callback, after the server answers.
        ApiUserCenterRequest.deleteAddress(this.actionListener.itemListener.fragment.mContext, this.actionListener.addressId, new DeleteAddressCallback(this));
    }
}
