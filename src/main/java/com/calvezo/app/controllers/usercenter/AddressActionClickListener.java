/*
 * Handles the choice made in the per-address action dialog that AddressItemClickListener opens.
 * Item 0 opens NewAddressActivity to edit the address, item 1 asks for confirmation before
 * deleting it, and item 2 asks the server to make it the default. The position, address id and row
 * view captured here are read later through this object by DeleteAddressClickListener,
 * DeleteAddressCallback and SetDefaultAddressCallback.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.models.user.Address;
import com.calvezo.b5d.service.ApiUserCenterRequest;

class AddressActionClickListener implements DialogInterface.OnClickListener {
    final AddressItemClickListener itemListener;
    final int addressId;
    final int position;
    final View view;

    AddressActionClickListener(AddressItemClickListener itemListener, int position, int addressId, View view) {
        this.itemListener = itemListener;
        this.position = position;
        this.addressId = addressId;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the tapped entry in R.array.editor_address, so these cases must
        // follow that array's order; any other index is ignored.
        switch (which) {
            case 0:
                Intent intent = new Intent(this.itemListener.fragment.mContext, NewAddressActivity.class);
                // isNew set to false plus the Address at the stored position puts
                // NewAddressActivity in edit mode for that entry.
                intent.putExtra("isNew", false);
                intent.putExtra("address", (Address) this.itemListener.fragment.addresses.get(this.position));
                // Started from the fragment rather than its activity, so the AddressChange result
                // is delivered to the fragment's onActivityResult.
                this.itemListener.fragment.startActivityForResult(intent, Constants.RequestCode.AddressChange);
                return;
            case 1:
                // Nothing is deleted yet: only the positive button carries
                // DeleteAddressClickListener, and cancel has a null listener, so it just closes
                // the dialog.
                new AlertDialog.Builder(this.itemListener.fragment.mContext).setTitle(this.itemListener.fragment.getString(R.string.IsRemoveAddress)).setNegativeButton(R.string.button_cancel, null).setPositiveButton(R.string.button_confirm, new DeleteAddressClickListener(this)).show();
                return;
            case 2:
                ApiUserCenterRequest.defaultAddress(this.itemListener.fragment.mContext, this.addressId, new SetDefaultAddressCallback(this));
                return;
            default:
                return;
        }
    }
}
