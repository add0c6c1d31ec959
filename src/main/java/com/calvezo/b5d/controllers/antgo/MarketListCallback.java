/*
 * Loads the markets list of AuthorizationSuccessFragment, and each reply ends the pull-refresh and
 * closes the dialog. An empty reply clears the list; otherwise the markets array is parsed with
 * Gson into marketItems. The adapter is created on the first filled reply and notified after that,
 * and a failure alerts with the server's message text.
 */
package com.calvezo.b5d.controllers.antgo;

import android.app.Dialog;

import com.google.gson.Gson;
import com.calvezo.b5d.R;
import com.calvezo.b5d.models.MarketItem;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MarketListCallback implements ICHttpManager.HttpServiceRequestCallBack {

    final AuthorizationSuccessFragment fragment;
    final Dialog dialog;

    MarketListCallback(AuthorizationSuccessFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        fragment.listView.onRefreshComplete();
        // An empty-string reply empties the list whatever loading says.
        if ("".equals(data)) {
            dialog.dismiss();
            fragment.marketItems.clear();
            fragment.adapter.notifyDataSetChanged();
        } else {
            JSONObject obj = (JSONObject) data;
            // Pulls and AuthorizeCallback set loading. It makes this response replace the list
            // instead of appending, and it is cleared right away.
            if (fragment.loading) {
                fragment.marketItems.clear();
                fragment.loading = false;
            }
            try {
                JSONArray jsonArray = obj.getJSONArray("markets");
                Gson gson = new Gson();
                List<MarketItem> items = gson.fromJson(
                        jsonArray.toString(),
                        new MarketItemListTypeToken(this).getType()
                );
                // Without loading set, new items are appended after those already held, so 10 held
                // plus 10 received gives 20.
                fragment.marketItems.addAll(items);
                if (fragment.adapter == null) {
                    fragment.adapter = fragment.new ShopListAdapter();
                    fragment.listView.setAdapter(fragment.adapter);
                } else {
                    fragment.adapter.notifyDataSetChanged();
                }
                dialog.dismiss();
            } catch (JSONException e) {
                dialog.dismiss();
                fragment.adapter.notifyDataSetChanged();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Object tag, Object data) {
        fragment.listView.onRefreshComplete();
        dialog.dismiss();
        String msg = null;
        // Failure text comes from the message key here, while ExecuteCallback reads detail.
        if (data != null) msg = ((JSONObject) data).optString("message");
        SystemUtil.showAlert(fragment.mContext, fragment.getString(R.string.upload_error), msg);
    }
}
