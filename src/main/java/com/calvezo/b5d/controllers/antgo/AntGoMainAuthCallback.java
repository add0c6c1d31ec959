/*
 * Records the result of an authentication check in the static AntGoMainFragment.isAuthentication
 * flag. It then rebuilds the host activity's options menu so the menu matches that flag.
 */
package com.calvezo.b5d.controllers.antgo;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import org.json.JSONObject;

class AntGoMainAuthCallback implements ICHttpManager.HttpServiceRequestCallBack {

    final AntGoMainFragment fragment;

    AntGoMainAuthCallback(AntGoMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object tag, Object data) {

        // The flag is static, so every AntGoMainFragment instance sees the same value.
        AntGoMainFragment.isAuthentication = true;
        fragment.getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onFailure(Object tag, Object data) {
        AntGoMainFragment.isAuthentication = false;

        fragment.getActivity().invalidateOptionsMenu();
        // Failure data is cast to JSONObject. An Unauthorized code only refreshes the menu, and
        // any other code shows the error dialog.
        JSONObject json = (JSONObject) data;

        int code = json.optInt("code");

        if (code == Constants.ErrCode.Unauthorized) {
            fragment.getActivity().invalidateOptionsMenu();
        } else {
            SystemUtil.showFailureDialog(fragment.mContext, data);
        }
    }
}
