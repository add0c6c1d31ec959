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
    public void onSuccess(Object info, Object respObj) {
        dialog.dismiss();
        if ("".equals(respObj)) {
            fragment.pullRefreshGrid.onRefreshComplete();
        } else {
            fragment.onGoodsListLoaded(respObj);
        }
    }

    @Override
    public void onFailure(Object requestObj, Object respObj) {
        dialog.dismiss();
        fragment.pullRefreshGrid.onRefreshComplete();
        SystemUtil.showFailureDialog(fragment.mContext, respObj);
    }
}
