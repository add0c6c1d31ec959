/*
 * Handles a goods list reply for GoodsListFragment, always closing the progress dialog first.
 */
package com.calvezo.b5d.controllers.home;

import android.app.ProgressDialog;

import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

class GoodsListCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final GoodsListActivity.GoodsListFragment fragment;
    final ProgressDialog dialog;

    GoodsListCallback(GoodsListActivity.GoodsListFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        dialog.dismiss();
        // An empty reply means there is nothing to add, so only the pull spinner is stopped; any
        // other reply goes to onGoodsListLoaded.
        if ("".equals(data)) {
            fragment.pullRefreshGrid.onRefreshComplete();
        } else {
            fragment.onGoodsListLoaded(data);
        }
    }

    @Override
    public void onFailure(Object tag, Object data) {
        dialog.dismiss();
        // The spinner is stopped before the failure dialog, so the list can be pulled again.
        fragment.pullRefreshGrid.onRefreshComplete();
        SystemUtil.showFailureDialog(fragment.mContext, data);
    }
}
