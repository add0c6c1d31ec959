/*
 * Merges one page of comments into CommentsListActivity's list and updates its pull-to-refresh
 * view. Gson parses the comments array using CommentsTypeToken. Whether the list is replaced or
 * extended depends on the activity's pageIndex, and whether pulling stays enabled depends on
 * total_count.
 */
package com.calvezo.b5d.controllers.home;

import android.app.ProgressDialog;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class CommentsListCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final CommentsListActivity activity;
    final ProgressDialog dialog;
    CommentsListCallback(CommentsListActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    //请求接口成功方法
    @Override
    public void onSuccess(Object tag,Object data)
    {
        dialog.dismiss();
        // Null or empty-string data is treated as a failure here and shown in the failure dialog.
        if (data != null && !"".equals(data)) {
            JSONObject json = (JSONObject)data;
            int totalCount = json.optInt("total_count");

            JSONArray commentsData = json.optJSONArray("comments");
            List pageComments = new Gson().fromJson(commentsData.toString(), new CommentsTypeToken(CommentsListCallback.this).getType());
            // Page 0 replaces the list; any later page is appended to it.
            if (activity.pageIndex == 0) {
                activity.comments.clear();
            }
            activity.comments.addAll(pageComments);
            // The adapter is created on the first reply and reused afterwards, with only a
            // data-change notice.
            if (activity.adapter == null) {
                activity.adapter = activity.new CommentsAdapter();
                activity.listView.setAdapter(activity.adapter);
            } else {
                activity.adapter.notifyDataSetChanged();
            }

            activity.refreshListView.onRefreshComplete();
            // Pulling stays enabled while the loaded count differs from total_count. With 20 of 45
            // loaded the mode stays BOTH; with 45 of 45 it becomes DISABLED.
            activity.refreshListView.setMode(totalCount != (activity.comments.size()) ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.DISABLED);
        } else {
            SystemUtil.showFailureDialog(activity.mContext, data);
        }
    }

    //请求接口失败方法
    @Override
    public void onFailure(Object tag,Object data)
    {
        dialog.dismiss();
        SystemUtil.showFailureDialog(activity.mContext, data);
    }
}
