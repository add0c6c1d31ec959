/*
 * Reacts to a tap on an address row by reading that row's address_id from the fragment's addresses
 * list and showing a dialog of R.array.editor_address actions, whose choice
 * AddressActionClickListener handles.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.calvezo.b5d.R;
import com.calvezo.b5d.models.user.Address;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final ManageAddressActivity.ManageAddressFragment fragment;

    AddressItemClickListener(ManageAddressActivity.ManageAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes fragment.addresses directly, so the list must stay in the adapter's
        // order.
        int addressId = ((Address) this.fragment.addresses.get(position)).getAddress_id();
        new AlertDialog.Builder(this.fragment.mContext).setItems(R.array.editor_address, new AddressActionClickListener(this, position, addressId, view)).setNegativeButton(R.string.button_cancel, null).show();
    }
}
