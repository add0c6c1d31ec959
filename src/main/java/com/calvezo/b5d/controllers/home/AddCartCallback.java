package com.calvezo.b5d.controllers.home;

import android.app.ProgressDialog;
import android.content.Intent;

import com.calvezo.b5d.R;
import com.calvezo.shop.controllers.cart.CartActivity;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

class AddCartCallback implements ICHttpManager.HttpServiceRequestCallBack
{
    final GoodsInfoActivity.HotDetailFragment fragment;
    final ProgressDialog dialog;
    /**
     * True when the add came from the buy button; success then always opens the cart.
     */
    private final boolean buyNow;

    AddCartCallback( GoodsInfoActivity.HotDetailFragment fragment, ProgressDialog dialog, boolean buyNow){
        super();
    	this.buyNow = buyNow;
    	this.fragment = fragment;
    	this.dialog = dialog;
    }

    public void onSuccess(Object tag, Object data)
    {
        dialog.dismiss();
        // Null or empty data also opens the cart; only non-empty data with buyNow false shows
        // the success toast.
        if ((data == null || "".equals(data)) || buyNow)
        {
            Intent intent = new Intent(fragment.mContext, CartActivity.class);
            fragment.startActivity(intent);
        } else
        {
            SystemUtil.showToast(fragment.mContext, R.string.add_cart_success);
        }
    }

    public void onFailure(Object tag, Object data)
    {
        dialog.dismiss();
        SystemUtil.showOnFailureData(fragment.mContext, data);
    }
}
