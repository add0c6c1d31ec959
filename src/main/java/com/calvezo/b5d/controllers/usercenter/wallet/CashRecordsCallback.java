/*
 * Handles one page of withdrawal records requested by WithdrawListviewActivity, adding the parsed
 * items to the activity's records list and refreshing its adapter. It reads and writes shared
 * activity state. The refreshing flag decides whether old rows are dropped first, and offset is
 * reset to the list size so the next pull-up asks for the following page. The pull-to-refresh
 * header and the HUD are stopped on both success and failure.
 */
package com.calvezo.b5d.controllers.usercenter.wallet;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvezo.b5d.R;
import com.calvezo.b5d.models.user.CashRecordItem;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class CashRecordsCallback implements ICHttpManager.HttpServiceRequestCallBack {

    final WithdrawListviewActivity activity;
    final ProgressDialog dialog;

    CashRecordsCallback(WithdrawListviewActivity activity, ProgressDialog dialog) {

        this.activity = activity;
        this.dialog = dialog;

    }


    @Override
    public void onSuccess(Object tag, Object data) {

        // Both indicators are stopped before the reply is inspected, so neither stays up on the
        // empty path.
        activity.listView.onRefreshComplete();
        dialog.dismiss();
        // A pull-down set refreshing to true and offset to 0. Clearing here makes the new first
        // page replace the old rows instead of being appended after them.
        if (activity.refreshing) {

            activity.records.clear();

        }

        // An empty-string response means no records. The list drops what a pull-down cleared, and
        // the empty view is only set on the first page (offset 0).
        if (data.equals("")) {

            activity.adapter.notifyDataSetChanged();

            if (activity.offset == 0) {

                TextView emptyView = new TextView(activity.mContext);
                emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                emptyView.setGravity(Gravity.CENTER);
                emptyView.setText(activity.getString(R.string.null_data));
                emptyView.setTextColor(activity.getResources().getColor(R.color.ant_buy_red));
                emptyView.setTextSize(20);
                emptyView.setBackgroundColor(Color.WHITE);
                activity.listView.setEmptyView(emptyView);

            }
        } else {

            JSONObject object = (JSONObject) data;
            JSONArray array;

            array = object.optJSONArray("records");

            List<CashRecordItem> recordList;

            Gson gson = new Gson();
            // The array is read with optJSONArray, which gives null when the reply has no
            // "records" key.
            recordList = gson.fromJson(array.toString(), new CashRecordTypeToken(this).getType());

            activity.records.addAll(recordList);

            // offset becomes the count now held. For example, two pages of 5 records give offset
            // 10, and the next pull-up requests from 10.
            activity.offset = activity.records.size();
            // initListView already creates and attaches an adapter, so this normally takes the
            // notify branch. If no adapter exists, one is built and attached.
            if (activity.adapter == null) {

                activity.adapter = activity.new ListAdapter();
                activity.listView.setAdapter(activity.adapter);

            } else {

                activity.adapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void onFailure(Object tag, Object data) {

        activity.listView.onRefreshComplete();
        dialog.dismiss();

        // Unlike the other callbacks, this one passes the raw failure data to
        // SystemUtil.showFailureDialog instead of extracting a field itself.
        SystemUtil.showFailureDialog(activity.mContext, data);

    }
}
