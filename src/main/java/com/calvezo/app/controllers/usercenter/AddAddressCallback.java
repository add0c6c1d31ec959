/*
 * Handles the server reply to saving a new address from NewAddressFragment. On success the host
 * activity finishes with RESULT_OK, so the screen that opened it can react. On failure the error
 * data is shown and the form stays open.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.Activity;

import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

class AddAddressCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final NewAddressActivity.NewAddressFragment fragment;

    AddAddressCallback(NewAddressActivity.NewAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.getActivity().finish();
    }

    @Override
    public void onFailure(Object tag, Object data) {
        // The activity is not finished here, so the user can correct the form and submit again.
        SystemUtil.showOnFailureData(fragment.mContext, data);
    }
}
