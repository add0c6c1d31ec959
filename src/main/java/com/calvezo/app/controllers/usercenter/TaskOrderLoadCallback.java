/*
 * Applies one page of task orders from the server to TaskOrderFragment, reading the "orders" array
 * where the goods callbacks read "goods". Each outcome first ends the pull-to-refresh and closes
 * the progress dialog. Success replaces orderList when pageIndex is 0 and appends otherwise, then
 * attaches the adapter on first use or notifies it. Failure shows the reply in a dialog.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.ProgressDialog;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvezo.b5d.R;
import com.calvezo.b5d.models.user.MyTaskOrder;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class TaskOrderLoadCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final TaskOrderFragment fragment;
    final ProgressDialog dialog;
    TaskOrderLoadCallback(TaskOrderFragment fragment, ProgressDialog dialog) {
        this.fragment=fragment;
        this.dialog=dialog;
    }
    public void onFailure(Object tag, Object data) {
        this.fragment.listView.onRefreshComplete();
        this.dialog.dismiss();
        SystemUtil.showFailureDialog(this.fragment.context, data);
    }

    public void onSuccess(Object tag, Object data) {
        fragment.listView.onRefreshComplete();
        this.dialog.dismiss();
        // An empty-string reply means no data. Only on the first page does it clear the list and
        // set the "no data" view; an empty later page keeps the loaded orders.
        if (data.equals("")) {
            if (fragment.pageIndex == 0) {
                fragment.orderList.clear();
                if (fragment.adapter != null)
                    fragment.adapter.notifyDataSetChanged();
                TextView textView = new TextView(fragment.context);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, -1);
                textView.setLayoutParams(params);
                textView.setGravity(17);
                textView.setText(fragment.getString(R.string.null_data));
                textView.setTextSize(20.0F);
                textView.setBackgroundColor(-1);
                // Unlike the goods and history callbacks, this empty-state text also gets the
                // ant_buy_red color from resources.
                textView.setTextColor(fragment.getResources().getColor(R.color.ant_buy_red));
                fragment.listView.setEmptyView(textView);
            }
        } else {
            // After a pull-up, pageIndex holds the number of orders already shown, for example 10,
            // so the new orders are appended to them.
            if (fragment.pageIndex == 0)
                fragment.orderList.clear();
            JSONArray array = ((JSONObject) data).optJSONArray("orders");
            List<MyTaskOrder> orders = new Gson().fromJson(array.toString(), new TaskOrderListType(this).getType());
            fragment.orderList.addAll(orders);
            // setAdapter runs only for the first reply that has orders; later pages just notify
            // the same adapter that the list has grown.
            if (fragment.adapter == null) {
                fragment.adapter = fragment.new ListAdapter();
                fragment.listView.setAdapter(fragment.adapter);
            } else {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
