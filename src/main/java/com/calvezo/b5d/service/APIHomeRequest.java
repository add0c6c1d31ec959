/*
 * Static wrappers for home screen ads, paged columns and column reservations through
 * ICHttpManager. Calls that take a school id read it from the School singleton at call time, so
 * the value sent is whatever School.getInstance holds then. The reservation calls flatten an
 * Address into separate fields and POST them.
 */
package com.calvezo.b5d.service;

import android.content.Context;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.models.School;
import com.calvezo.b5d.models.user.Address;

import org.json.JSONException;
import org.json.JSONObject;

public class APIHomeRequest {

	public static void ads(Context context,
			ICHttpManager.HttpServiceRequestCallBack callBack) {

		ICHttpManager.getInstance(context).request("ApiHome/ads",
				ICHttpManager.HttpMethod.HTTP_METHOD_GET, false, null, callBack);
	}

	public static void columns(Context context, int page_index,
			ICHttpManager.HttpServiceRequestCallBack callBack) {

		JSONObject params = new JSONObject();
		try {
			params.put("page_size", Constants.App.PageSize);
			// schoolId is read fresh on every call rather than passed in by the caller.
			params.put("school_id",
					School.getInstance(context).schoolId);
			// Page size is fixed by Constants.App.PageSize, so the caller supplies only
			// page_index.
			params.put("page_index", page_index);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		ICHttpManager.getInstance(context).request("ApiHome/columns",
				ICHttpManager.HttpMethod.HTTP_METHOD_GET, false, params, callBack);
	}
	
	public static void columnReserve(Context context, Address address, int column_id,
			ICHttpManager.HttpServiceRequestCallBack callBack) {

		JSONObject params = new JSONObject();
		try {
			params.put("school_id", School.getInstance(context).schoolId);
			params.put("column_id", column_id);
			// address must not be null, because each of its getters is called to fill in the
			// province, city, area, street, name and mobile fields.
			params.put("province_id", address.getProvince_id());
			params.put("city_id", address.getCity_id());
			params.put("area_id", address.getArea_id());
			params.put("address", address.getAddress());
			params.put("name", address.getName());
			params.put("mobile", address.getMobile());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		ICHttpManager.getInstance(context).request("ApiHome/columnReserve",
				ICHttpManager.HttpMethod.HTTP_METHOD_POST, false, params, callBack);
	}
	
	/**
	 * Builds exactly the same params as columnReserve. It differs only in the endpoint path and in
	 * passing true instead of false as the flag.
	 */
	public static void columnReserveFromAddress(Context context, Address address, int column_id,
			ICHttpManager.HttpServiceRequestCallBack callBack) {

		JSONObject params = new JSONObject();
		try {
			params.put("school_id", School.getInstance(context).schoolId);
			params.put("column_id", column_id);
			params.put("province_id", address.getProvince_id());
			params.put("city_id", address.getCity_id());
			params.put("area_id", address.getArea_id());
			params.put("address", address.getAddress());
			params.put("name", address.getName());
			params.put("mobile", address.getMobile());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		ICHttpManager.getInstance(context).request("ApiHome/columnReserveFromAddress",
				ICHttpManager.HttpMethod.HTTP_METHOD_POST, true, params, callBack);
	}
}
