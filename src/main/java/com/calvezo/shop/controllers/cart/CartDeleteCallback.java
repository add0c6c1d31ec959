/*
 * Handles the response to a cart delete request for CartMainFragment. On success it reloads the
 * cart, shows the editor_success toast, empties the pending quantity edits in changedNums and
 * dismisses the progress dialog. On failure it dismisses the dialog and shows the failure data.
 */
package com.calvezo.shop.controllers.cart;

import android.app.ProgressDialog;

import com.calvezo.b5d.R;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

class CartDeleteCallback implements ICHttpManager.HttpServiceRequestCallBack {

    final CartMainFragment fragment;
    final ProgressDialog dialog;

    CartDeleteCallback(CartMainFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        fragment.loadCarts();
        SystemUtil.showToast(fragment.mContext, R.string.editor_success);
        fragment.changedNums.clear();
        dialog.dismiss();
    }

    @Override
    public void onFailure(Object tag, Object data) {
        dialog.dismiss();
        SystemUtil.showOnFailureData(fragment.mContext, data);
    }
}
