/*
 * Applies one page of the market list reply to GoodsListFragment. It stops the pull-to-refresh
 * indicator, parses the markets array with Gson into ShopItem objects and appends them to the
 * fragment's shopItems, clearing the list first when the page index is 0. An empty reply on the
 * first page installs a red, centred no-data text as the list's empty view; on later pages it only
 * dismisses the dialog. Failures show an alert with the server's detail text.
 */
package com.calvezo.b5d.controllers.antgo;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvezo.b5d.R;
import com.calvezo.b5d.models.ShopItem;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GoodsListCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final GoodsListFragment fragment;
    final Dialog progressDialog;

    GoodsListCallback(GoodsListFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        progressDialog = dialog;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        fragment.listView.onRefreshComplete();
            if((data.toString()==null)||(data.toString().equals(""))){
                //再也没有更多的内容了
                progressDialog.dismiss();
                if(fragment.mPageIndex==0){
                    // The empty view is created once and reused, so repeated empty first pages
                    // restyle the same TextView.
                    if(fragment.emptyView == null) {
                        fragment.emptyView = new TextView(fragment.mContext);
                    }
                    fragment.emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                    fragment.emptyView.setGravity(Gravity.CENTER);
                    fragment.emptyView.setText(fragment.getString(R.string.null_data));
                    fragment.emptyView.setTextSize(20.0f);
                    fragment.emptyView.setBackgroundColor(Color.WHITE);
                    fragment.emptyView.setTextColor(fragment.getResources().getColor(R.color.ant_buy_red));
                    fragment.listView.setEmptyView(fragment.emptyView);
                }
            }
            else {
                // Hides the no-data text left by an earlier empty first page.
                if(fragment.emptyView != null){
                    fragment.emptyView.setVisibility(View.GONE);
                }
                JSONObject jsonobject = (JSONObject)data;
                try {
                    JSONArray jsonarray = jsonobject.getJSONArray("markets");
                    // ShopListTypeToken carries the generic List<ShopItem> type, which Gson needs
                    // because a plain class literal would lose the element type.
                    List<ShopItem> shops = (new Gson()).fromJson(jsonarray.toString(), new ShopListTypeToken(this).getType());
                    if (fragment.mPageIndex == 0) {
                        fragment.shopItems.clear();
                    }
                    fragment.shopItems.addAll(shops);
                    // The null branch builds the adapter through the inner-class syntax if the
                    // fragment has none yet; otherwise the existing one is just notified.
                    if (fragment.adapter == null) {
                        fragment.adapter = fragment.new ShopListAdapter();
                        fragment.listView.setAdapter(fragment.adapter);
                    } else {
                        fragment.adapter.notifyDataSetChanged();
                    }
                    // The dialog is also dismissed in the catch, which getJSONArray reaches when
                    // the markets key is missing.
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }

    }

    @Override
    public void onFailure(Object tag, Object data) {
        fragment.listView.onRefreshComplete();
        progressDialog.dismiss();
        String detail = null;
        if(data != null){
            // optString yields an empty string when detail is absent; a null payload leaves detail
            // null for the alert.
            detail = ((JSONObject)data).optString("detail");
        }

        SystemUtil.showAlert(fragment.mContext, fragment.getString(R.string.upload_error), detail);
    }
}
