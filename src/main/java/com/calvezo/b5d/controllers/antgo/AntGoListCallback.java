/*
 * Applies the result of an order list request to AntGoListMainFragment. It appends one page of
 * orders to the fragment's shared orderList, refreshes its adapter and decides whether pull-up
 * paging stays enabled. Both outcomes dismiss the progress dialog and rebuild the options menu. On
 * failure, an Unauthorized code swaps in an empty view whose buttons lead to group authentication
 * and the authorization list; any other code shows a failure dialog.
 */
package com.calvezo.b5d.controllers.antgo;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class AntGoListCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final AntGoListMainFragment fragment;
    final ProgressDialog progressDialog;

    AntGoListCallback(AntGoListMainFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        progressDialog.dismiss();
        fragment.getActivity().invalidateOptionsMenu();
        if(data != null && !"".equals(data)) {
            int totalCount = ((JSONObject)data).optInt("total_count");
            JSONArray jsonArray = ((JSONObject)data).optJSONArray("orders");
            // Page 0 is a fresh load, so earlier orders are dropped; later pages append to what is
            // already shown.
            if(fragment.pageIndex == 0 ) fragment.orderList.clear();
            for(int index = 0; index < jsonArray.length(); index++){
                JSONObject jsonObject = jsonArray.optJSONObject(index);
                fragment.orderList.add(jsonObject);
            }

            // Once any order is shown, the unauthorized empty view built by onFailure is hidden;
            // contentView stays null until that path has run.
            if(fragment.orderList.size() > 0 && fragment.contentView != null){
                fragment.contentView.setVisibility(View.GONE);
            }
            fragment.refreshAdapter();
            // With total_count 45 and 40 orders held, the mode below stays BOTH; at 45 of 45 only
            // pull-from-start remains.
            SystemUtil.hidRefresh(fragment.refreshListView);
            // Pull-up stays on only while the server holds more orders than are shown.
            fragment.refreshListView.setMode(totalCount > fragment.orderList.size() ?
                    PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);

        } else {
            // A null or empty reply clears the list and shows the shared empty text instead of
            // keeping stale orders.
            fragment.orderList.clear();
            fragment.refreshAdapter();
            fragment.listView.setEmptyView(SystemUtil.showNullText(fragment.mContext));
            fragment.refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onFailure(Object tag, Object data) {
        fragment.getActivity().invalidateOptionsMenu();
        progressDialog.dismiss();
        // The failure payload is read as a JSON object with a numeric code; optInt gives 0 when
        // the key is absent.
        int code = ((JSONObject)data).optInt("code");
        // The list is emptied before either branch, so the empty view or dialog shows instead of
        // old orders.
        fragment.orderList.clear();
        fragment.refreshAdapter();
        // Unauthorized builds an empty view with the group authentication and authorization list
        // buttons. It is kept on the fragment so a later success can hide it.
        if(code == Constants.ErrCode.Unauthorized){
            LayoutInflater inflater = (LayoutInflater)fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            fragment.contentView = inflater.inflate(R.layout.fragment_listview_empty, null);
            fragment.contentView.setVisibility(View.VISIBLE);
            fragment.groupAuthButton = (Button)fragment.contentView.findViewById(R.id.btGroutForFragmentListViewEmpty);
            fragment.groupAuthButton.setOnClickListener(fragment.groupAuthClickListener);

            fragment.authListButton = (Button)fragment.contentView.findViewById(R.id.btAuthenticationForFragmentListViewEmpty);
            fragment.authListButton.setOnClickListener(fragment.authListClickListener);

            fragment.listView.setEmptyView(fragment.contentView);

        } else {
            SystemUtil.showFailureDialog(fragment.mContext, data);
        }
        // Runs after both branches so the pull-to-refresh indicator stops either way.
        SystemUtil.hidRefresh(fragment.refreshListView);
    }
}
