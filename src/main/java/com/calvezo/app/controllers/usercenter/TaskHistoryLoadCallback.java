/*
 * Applies one page of task history goods from the server to TaskHistoryActivity. It works like the
 * task goods callback but uses the activity's mContext. Each outcome first ends the
 * pull-to-refresh and closes the progress dialog. A reply with goods replaces goodsList when
 * pageIndex is 0 and extends it otherwise, then attaches the adapter once or notifies it; a
 * failure shows the reply in a dialog.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.ProgressDialog;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvezo.b5d.R;
import com.calvezo.b5d.models.user.MyTaskGoods;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class TaskHistoryLoadCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final TaskHistoryActivity activity;
    final ProgressDialog dialog;

    TaskHistoryLoadCallback(TaskHistoryActivity activity, ProgressDialog dialog) {
        this.activity=activity;
        this.dialog=dialog;
    }

    public void onFailure(Object tag, Object data) {
        this.activity.listView.onRefreshComplete();
        this.dialog.dismiss();
        SystemUtil.showFailureDialog(this.activity.mContext, data);
    }

    public void onSuccess(Object tag, Object data) {
        activity.listView.onRefreshComplete();
        dialog.dismiss();
        // An empty-string reply means no data. Only on the first page does it clear the list and
        // set the "no data" view; an empty later page keeps the loaded items.
        if (data.equals("")) {
            if (activity.pageIndex == 0) {
                activity.goodsList.clear();
                if (activity.adapter != null)
                    activity.adapter.notifyDataSetChanged();
                TextView textView = new TextView(this.activity.mContext);
                // Both -1 values are MATCH_PARENT, so the empty-state text fills the whole list
                // area.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, -1);
                textView.setLayoutParams(params);
                textView.setGravity(17);
                textView.setText(this.activity.getString(R.string.null_data));
                textView.setTextSize(20.0F);
                textView.setBackgroundColor(-1);
                this.activity.listView.setEmptyView(textView);
            }
        } else {
            // After a pull-up, pageIndex is the count already shown, for example 30, so any
            // nonzero value appends to the existing goods.
            if (activity.pageIndex == 0)
                activity.goodsList.clear();
            JSONArray array = ((JSONObject) data).optJSONArray("goods");
            // The TypeToken subclass keeps the List element type for Gson, and the parsed goods
            // are added in the order the server sent them.
            List<MyTaskGoods.Goods> goods = new Gson().fromJson(array.toString(), new TaskHistoryGoodsListType(this).getType());
            activity.goodsList.addAll(goods);
            if (activity.adapter == null) {
                activity.adapter = activity.new ListAdapter();
                activity.listView.setAdapter(activity.adapter);
            } else {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
