/*
 * Handles the reply to an add-to-cart request made from a home grid item. Both paths dismiss the
 * progress dialog first. On success it sets the application's cartGoodsChange flag and shows a
 * success toast. On failure it passes the failure data to SystemUtil.
 */
package com.calvezo.b5d.controllers.home;

import android.app.ProgressDialog;

import com.calvezo.b5d.AntGoApplication;
import com.calvezo.b5d.R;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

class AddToCartCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final HomeMainFragment.GridAdapterMainItem item;
    final ProgressDialog dialog;
    AddToCartCallback(HomeMainFragment.GridAdapterMainItem item, ProgressDialog dialog) {
        this.item = item;
        this.dialog = dialog;
    }

    //请求接口成功方法
    @Override
    public void onSuccess(Object tag,Object data)
    {
        // Dismissed before anything else, so the dialog is already closed if a later step throws.
        dialog.dismiss();

        ((AntGoApplication)item.fragment.getActivity().getApplication()).cartGoodsChange = true;
        SystemUtil.showToast(item.fragment.mContext,R.string.add_cart_success);
    }

    //请求接口失败方法
    @Override
    public void onFailure(Object tag,Object data)
    {
        dialog.dismiss();
        SystemUtil.showOnFailureData(item.fragment.mContext,data);
    }
}
