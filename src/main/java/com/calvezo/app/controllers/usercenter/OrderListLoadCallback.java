/*
 * Turns one page of the order list reply into flat rows for OrderListFragment and sets the
 * pull-to-refresh mode. Each order becomes a "title" row, one "order_goods" row per goods entry
 * and a "sum" row. A "control" row is added for the four statusdetail values checked. All rows are
 * appended to fragment.orders. fragment.page counts the orders received so far, and the list is
 * cleared first when it is 0. Every path stops the spinner and clears hasMore.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.ProgressDialog;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calvezo.b5d.Constants;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderListLoadCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final  OrderListActivity.OrderListFragment fragment;
    final  ProgressDialog progressDialog;


    OrderListLoadCallback(OrderListActivity.OrderListFragment fragment, ProgressDialog p) {
        this.fragment = fragment;
        progressDialog = p;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        // A null or empty reply hides the list and shows noDataView instead.
        if (data != null && !"".equals(data)) {
            fragment.noDataView.setVisibility(View.GONE);
            fragment.pullRefreshList.setVisibility(View.VISIBLE);
            int totalCount = 0;
            JSONObject jsonObject = (JSONObject) data;
            totalCount = Integer.valueOf(jsonObject.optString("total_count"));
            JSONArray array = jsonObject.optJSONArray("orders");
            // page is 0 on a fresh load: after a filter change, a pull-down, or a cancel or
            // confirm reply. In that case the old rows are dropped; otherwise new rows are
            // appended.
            if (fragment.page == 0) {
                fragment.orders.clear();
            }
            // page grows by the number of orders, not rows. For example, 10 orders with 3 goods
            // each add 10 here but between 50 and 60 rows.
            fragment.page += array.length();
            for (int i = 0; i < array.length(); i++) {
                JSONObject orderObj = array.optJSONObject(i);
                JSONArray order_goods = orderObj.optJSONArray("order_goods");
                try {
                    JSONObject objStatus = new JSONObject();
                    objStatus.put("itemType", "title");
                    objStatus.put("status", orderObj.optString("status"));
                    objStatus.put("orderObj", orderObj);
                    // create_time is parsed from text to a long and stored already formatted by
                    // StringUtil.getStrTime. A JSONException skips the rest of that order's rows.
                    objStatus.put("create_time", StringUtil.getStrTime(Long.valueOf(orderObj.optString("create_time")).longValue()));
                    fragment.orders.add(objStatus);

                    for (int j = 0; j < order_goods.length(); j++) {
                        JSONObject order = new JSONObject();
                        JSONObject goodsObj = order_goods.optJSONObject(j);
                        order.put("itemType", "order_goods");
                        order.put("goodObj", goodsObj);
                        order.put("order_id", orderObj.optString("order_id"));
                        fragment.orders.add(order);
                    }

                    // The sum row carries the order's item count and total amount as strings, next
                    // to the full order object.
                    JSONObject sum = new JSONObject();
                    sum.put("itemType", "sum");
                    sum.put("orderObj", orderObj);
                    sum.put("num", orderObj.optString("num"));
                    sum.put("total_amount", orderObj.optString("total_amount"));
                    fragment.orders.add(sum);
                    String statusdetail = orderObj.optString("statusdetail");

                    // Only orders in an actionable state get a control row
                    if (statusdetail.equals(Constants.App.order_status_wait_pay) || statusdetail.equals(Constants.App.order_status_wait_receive) || statusdetail.equals(Constants.App.order_status_is_send) || statusdetail.equals(Constants.App.order_status_wait_talk)) {
                        JSONObject statusJson = new JSONObject();
                        statusJson.put("itemType", "control");
                        statusJson.put("orderObj", orderObj);
                        fragment.orders.add(statusJson);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            fragment.refreshOrderList();
            progressDialog.dismiss();
            fragment.pullRefreshList.onRefreshComplete();
            // Pull-up stays available until page reaches total_count. With 25 orders in total, a
            // first page of 10 leaves page at 10 and the mode BOTH. Once page hits 25, the mode
            // becomes DISABLED.
            fragment.pullRefreshList.setMode(totalCount != fragment.page ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.DISABLED);
            fragment.hasMore = false;
        } else {
            progressDialog.dismiss();
            fragment.pullRefreshList.setVisibility(View.GONE);
            fragment.noDataView.setVisibility(View.VISIBLE);
            fragment.pullRefreshList.onRefreshComplete();
            fragment.hasMore = false;
        }
    }

    @Override
    public void onFailure(Object tag, Object data) {
        // On failure the rows and pull mode keep their values; the spinner stops so a pull can retry.
        progressDialog.dismiss();
        fragment.pullRefreshList.onRefreshComplete();
        fragment.hasMore = false;
    }
}
