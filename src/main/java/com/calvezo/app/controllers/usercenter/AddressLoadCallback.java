/*
 * Renders the address list for ManageAddressFragment from a server reply. The progress dialog is
 * dismissed first on both paths. A non-empty reply swaps the empty view for the list and parses
 * the "addresses" array into fragment.addresses with Gson. It then either creates the adapter or
 * refreshes the existing one.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.ProgressDialog;
import android.view.View;

import com.google.gson.Gson;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class AddressLoadCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final  ManageAddressActivity.ManageAddressFragment fragment;
    final  ProgressDialog progressDialog;

    AddressLoadCallback(ManageAddressActivity.ManageAddressFragment fragment, ProgressDialog p) {
        this.fragment = fragment;
        progressDialog = p;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        progressDialog.dismiss();
        // A null or empty reply counts as having no addresses, so the empty view is shown in place
        // of the list.
        if (data != null && !"".equals(data)) {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
            JSONObject json = (JSONObject) data;
            JSONArray array = json.optJSONArray("addresses");
            fragment.addresses = new Gson().fromJson(array.toString(), new AddressListTypeToken(this).getType());

            // The adapter is built and attached only on the first load. Later loads replace
            // fragment.addresses and only notify the existing adapter.
            if(null == fragment.adapter) {
                fragment.adapter = fragment.new AddressListAdapter();
                fragment.listView.setAdapter(fragment.adapter);
            } else {
                fragment.adapter.notifyDataSetChanged();
            }
        } else {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.listView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onFailure(Object tag, Object data) {
        progressDialog.dismiss();
        SystemUtil.showOnFailureData(fragment.mContext, data);
    }
}
