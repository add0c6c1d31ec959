/*
 * Turns the recommendations reply into HomeMainFragment.categories and redraws the home list,
 * closing both the progress dialog and the pull spinner in every case.
 */
package com.calvezo.b5d.controllers.home;

import android.app.ProgressDialog;

import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the recommended categories, each with its goods, as the home list rows.
 */
class HomeRecommendCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final HomeMainFragment fragment;
    final ProgressDialog dialog;

    HomeRecommendCallback(HomeMainFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        dialog.dismiss();
        // No data (a region without goods) shows no rows.
        fragment.categories = "".equals(data) ? new JSONArray() : ((JSONObject) data).optJSONArray("recommends");
        // categories is replaced before the redraw, so the adapter sees the new rows.
        fragment.refreshCategoryAdapter();
        fragment.refreshList.onRefreshComplete();
    }

    @Override
    public void onFailure(Object tag, Object data) {
        dialog.dismiss();
        // On failure the old categories stay, and the spinner is stopped before the dialog shows.
        fragment.refreshList.onRefreshComplete();
        SystemUtil.showFailureDialog(fragment.mContext, data);
    }
}
