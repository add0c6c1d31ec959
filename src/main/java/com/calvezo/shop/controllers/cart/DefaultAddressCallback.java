/*
 * Picks the user's default address from an address list response and stores it in
 * CartMainFragment.address. Gson parses the addresses array, and the entries are scanned in order.
 * The first entry whose is_default is true wins, and the scan stops there. A null or empty
 * response, or a list with no default, leaves the fragment's address unchanged. A failure only
 * shows the error data.
 */
package com.calvezo.shop.controllers.cart;

import com.google.gson.Gson;
import com.calvezo.b5d.models.user.Address;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class DefaultAddressCallback implements ICHttpManager.HttpServiceRequestCallBack {

    final CartMainFragment fragment;

    DefaultAddressCallback(CartMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        if (data != null && !"".equals(data)) {
            JSONObject object = (JSONObject) data;
            JSONArray jsonArray = object.optJSONArray("addresses");
            Gson gson = new Gson();
            ArrayList<Address> addresses = gson.fromJson(jsonArray.toString(), new AddressListTypeToken(this).getType());
            for (Address address : addresses) {
                if (address.is_default) {
                    fragment.address = address;
                    break;
                }
            }
        }
    }

    @Override
    public void onFailure(Object tag, Object data) {
        SystemUtil.showOnFailureData(fragment.mContext, data);
    }
}
