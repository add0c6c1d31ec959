/*
 * Applies one page of task goods from the server to TaskGoodsFragment. Each outcome first ends the
 * pull-to-refresh and closes the progress dialog. On success, the pageIndex set by the refresh
 * listener decides whether goodsList is replaced or extended. The adapter is created on the first
 * reply that has goods and only notified after that; on failure a dialog shows the reply.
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

class TaskGoodsLoadCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final ProgressDialog dialog;
    final TaskGoodsFragment fragment;

    TaskGoodsLoadCallback(TaskGoodsFragment fragment, ProgressDialog dialog) {
        this.fragment=fragment;
        this.dialog=dialog;
    }

    public void onFailure(Object tag, Object data) {
        this.fragment.listView.onRefreshComplete();
        this.dialog.dismiss();
        SystemUtil.showFailureDialog(this.fragment.context, data);
    }

    public void onSuccess(Object tag, Object data) {
        this.fragment.listView.onRefreshComplete();
        dialog.dismiss();
        // An empty-string reply means no data. Only on the first page does it clear the list and
        // set the "no data" view; an empty later page leaves the loaded items as they are.
        if (data.equals("")) {
            if (this.fragment.pageIndex == 0) {
                this.fragment.goodsList.clear();
                if (this.fragment.adapter != null)
                    this.fragment.adapter.notifyDataSetChanged();
                TextView textView = new TextView(this.fragment.context);
                // Both -1 values are MATCH_PARENT, so the message fills the list area.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, -1);
                textView.setLayoutParams(params);
                textView.setGravity(17);
                textView.setText(this.fragment.getString(R.string.null_data));
                textView.setTextSize(20.0F);
                textView.setBackgroundColor(-1);
                this.fragment.listView.setEmptyView(textView);
            }
        } else {
            // A pull-up sets pageIndex to the count already loaded, for example 20 after two pages
            // of 10, so the new goods are appended instead of replacing the old ones.
            if (this.fragment.pageIndex == 0)
                this.fragment.goodsList.clear();
            JSONArray array = ((JSONObject) data).optJSONArray("goods");
            // The TypeToken subclass keeps the element type for Gson, and the array is turned back
            // into text because Gson parses a string here.
            List<MyTaskGoods.Goods> goods = new Gson().fromJson(array.toString(), new TaskGoodsListType(this).getType());
            this.fragment.goodsList.addAll(goods);
            // Only the first reply with goods attaches an adapter; later replies just notify it,
            // so setAdapter runs once per fragment adapter.
            if (this.fragment.adapter == null) {
                this.fragment.adapter = this.fragment.new ListAdapter();
                this.fragment.listView.setAdapter(this.fragment.adapter);
            } else {
                this.fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
