/*
 * Chooses the delivery address for the order preview from the server's address list, then
 * continues with the activity's loadOrderData. The order data is requested after both success and
 * failure, so an address problem does not stop the preview from loading.
 */
package com.calvezo.shop.controllers.cart;

import com.google.gson.Gson;
import com.calvezo.b5d.models.user.Address;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class AddressLoadCallback implements ICHttpManager.HttpServiceRequestCallBack {
	final OrderPreviewActivity activity;

	AddressLoadCallback(OrderPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object tag, Object data) {
		if (data != null && !"".equals(data)) {
			JSONObject jsonObject = (JSONObject) data;
			JSONArray array = jsonObject.optJSONArray("addresses");
			Gson gson = new Gson();
			// A reply without the array counts as an empty list.
			ArrayList<Address> addressList = gson.fromJson(array == null ? "[]" : array.toString(), new PreviewAddressListTypeToken(this).getType());
			// The first address marked default wins; without one, each pass overwrites, so the
			// last address is kept, e.g. A,B(default),C gives B and A,B gives B. An empty list
			// leaves activity.address unchanged.
			for (Address address : addressList) {
				if (address.is_default) {
					activity.address = address;
					break;
				} else {
					activity.address = address;
				}
			}
		}
		// Also reached when the reply is null or empty.
		activity.loadOrderData();
	}

	@Override
	public void onFailure(Object tag, Object data) {

		// The error is shown, then the order data still loads.
		SystemUtil.showOnFailureData(activity.mContext, data);
		activity.loadOrderData();
	}
}
