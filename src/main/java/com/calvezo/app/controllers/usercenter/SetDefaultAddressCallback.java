/*
 * Handles the server's answer to a set-default-address request. On success it empties the list and
 * reloads it under a loading HUD. When the fragment was opened to choose an address, it also
 * returns the tapped row's tag as the chosen Address and finishes. On failure it shows the error
 * data.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.calvezo.b5d.R;
import com.calvezo.b5d.models.user.Address;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

class SetDefaultAddressCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final AddressActionClickListener actionListener;

    SetDefaultAddressCallback(AddressActionClickListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        ProgressDialog progressDialog = SystemUtil.showHUD(this.actionListener.itemListener.fragment.mContext, null, this.actionListener.itemListener.fragment.getString(R.string.dataLoading));
        // Clearing and notifying first makes the list show empty while loadAddresses refills it.
        this.actionListener.itemListener.fragment.addresses.clear();
        this.actionListener.itemListener.fragment.adapter.notifyDataSetChanged();
        this.actionListener.itemListener.fragment.loadAddresses(progressDialog);
        if (this.actionListener.itemListener.fragment.choose) {
            // The Address comes from the tag of the row view captured at tap time, not from the
            // addresses list, which was just cleared.
            Address address = (Address) this.actionListener.view.getTag();
            this.actionListener.itemListener.fragment.getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("address", address));
            this.actionListener.itemListener.fragment.getActivity().finish();
        }
    }

    @Override
    public void onFailure(Object tag, Object data) {
        SystemUtil.showOnFailureData(this.actionListener.itemListener.fragment.mContext, data);
    }
}
