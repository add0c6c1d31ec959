/*
 * Receives the server's reply to the delete request sent by DeleteAddressClickListener; on success
 * it drops the entry from the fragment's list and redraws it, and on failure it shows the error
 * data.
 */
package com.calvezo.app.controllers.usercenter;

import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

class DeleteAddressCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final DeleteAddressClickListener deleteListener;

    DeleteAddressCallback(DeleteAddressClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        // Removes by the position captured when the row was tapped, not by address id.
        this.deleteListener.actionListener.itemListener.fragment.addresses.remove(this.deleteListener.actionListener.position);
        this.deleteListener.actionListener.itemListener.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Object tag, Object data) {
        SystemUtil.showOnFailureData(this.deleteListener.actionListener.itemListener.fragment.mContext, data);
    }
}
