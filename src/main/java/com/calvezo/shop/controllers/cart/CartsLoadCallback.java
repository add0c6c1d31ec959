/*
 * Applies the response of a cart list request to CartMainFragment. A non-empty response shows the
 * options menu, the control bar and the list, parses the carts array into fragment.carts and
 * resets the check map. A null or empty response hides those views and shows the no-products text
 * instead. The progress dialog is dismissed in both cases, but not until the views are updated.
 */
package com.calvezo.shop.controllers.cart;

import android.app.ProgressDialog;
import android.view.View;

import com.google.gson.Gson;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class CartsLoadCallback implements ICHttpManager.HttpServiceRequestCallBack {

    final CartMainFragment fragment;
    final ProgressDialog dialog;

    CartsLoadCallback(CartMainFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        // Both a null response and an empty string count as an empty cart.
        if (data != null && !"".equals(data)) {
            fragment.setHasOptionsMenu(true);
            fragment.controlLayout.setVisibility(View.VISIBLE);
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.noProductText.setVisibility(View.GONE);
            JSONObject object = (JSONObject) data;
            JSONArray jsonArray = object.optJSONArray("carts");
            Gson gson = new Gson();
            fragment.carts = gson.fromJson(jsonArray.toString(), new CartListTypeToken(this).getType());
            // Rebuilds checkedMap with one false entry per cart index before selectAll is called.
            // For example, three carts give {0:false, 1:false, 2:false}.
            fragment.checkedMap.clear();
            for (int i = 0; i < fragment.carts.size(); i++) {
                fragment.checkedMap.put(i, false);
            }
            fragment.selectAll();
        } else {
            fragment.setHasOptionsMenu(false);
            fragment.controlLayout.setVisibility(View.GONE);
            fragment.noProductText.setVisibility(View.VISIBLE);
            fragment.listView.setVisibility(View.GONE);
        }
        dialog.dismiss();
    }

    @Override
    public void onFailure(Object tag, Object data) {
        dialog.dismiss();
        SystemUtil.showOnFailureData(fragment.mContext, data);
    }
}
