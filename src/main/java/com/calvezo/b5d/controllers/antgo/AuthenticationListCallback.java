/*
 * Fills AuthenticationListViewActivity's authList from a paged reply of total_count and auth_list.
 * It creates the adapter on the first load and notifies it afterwards. Every outcome dismisses the
 * progress dialog and ends the pull-refresh, and failures also show the server error.
 */
package com.calvezo.b5d.controllers.antgo;

import android.app.ProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class AuthenticationListCallback implements ICHttpManager.HttpServiceRequestCallBack {

    final AuthenticationListViewActivity activity;
    final ProgressDialog dialog;

    AuthenticationListCallback(AuthenticationListViewActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        dialog.dismiss();

        // An empty response leaves the list and the adapter as they are, and ends the refresh.
        if (data == null || "".equals(data)) {
            SystemUtil.hidRefresh(activity.listView);
            return;
        }

        // total_count falls back to 0 when absent, which matches only an empty authList.
        int totalCount = ((JSONObject) data).optInt("total_count");
        JSONArray array = ((JSONObject) data).optJSONArray("auth_list");

        // pageIndex 0 marks a fresh load, so earlier rows are dropped; any other value appends the
        // new rows after those already held.
        if (activity.pageIndex == 0) activity.authList.clear();

        for (int i = 0; i < array.length(); i++) {
            activity.authList.add(array.optJSONObject(i));
        }

        // The adapter is created lazily on the first filled reply, and later loads reuse it and
        // only notify it of the changed list.
        if (activity.listAdapter == null) {
            activity.listAdapter = activity.new AuthenticationListAdapter();
            activity.list.setAdapter(activity.listAdapter);
        } else {
            activity.listAdapter.notifyDataSetChanged();
        }

        SystemUtil.hidRefresh(activity.listView);
        // Paging stops once every server item is held. For example, total_count 35 with 35 rows
        // leaves only pull-down; otherwise both directions stay on.
        activity.listView.setMode(totalCount == activity.authList.size() ?
                PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void onFailure(Object tag, Object data) {
        dialog.dismiss();

        SystemUtil.showFailureDialog(activity.mContext, data);
        SystemUtil.hidRefresh(activity.listView);
    }
}
