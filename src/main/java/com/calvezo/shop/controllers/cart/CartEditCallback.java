package com.calvezo.shop.controllers.cart;

import android.app.ProgressDialog;

import com.calvezo.b5d.R;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

class CartEditCallback implements ICHttpManager.HttpServiceRequestCallBack {

    final CartMainFragment fragment;
    final ProgressDialog dialog;

    CartEditCallback(CartMainFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * Dismisses the dialog, confirms the edit, reloads the cart, drops pending quantity edits, then
     * calls exitEditMode with true on the editor menu item.
     */
    @Override
    public void onSuccess(Object tag, Object data) {
        dialog.dismiss();
        SystemUtil.showToast(fragment.mContext, R.string.editor_success);
        fragment.loadCarts();
        fragment.changedNums = null;
        fragment.exitEditMode(fragment.editorMenuItem, true);
    }

    /**
     * On failure only the error is shown, and the edit state stays unchanged.
     */
    @Override
    public void onFailure(Object tag, Object data) {
        dialog.dismiss();
        SystemUtil.showOnFailureData(fragment.mContext, data);
    }
}
