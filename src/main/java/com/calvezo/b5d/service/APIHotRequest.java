/*
 * Static wrappers for hot goods listings, hot goods detail and hot brands, each sent through
 * ICHttpManager with GET and a false flag. Paging uses the caller's page_index with the fixed
 * Constants.App.PageSize.
 */
package com.calvezo.b5d.service;

import android.content.Context;

import com.calvezo.b5d.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class APIHotRequest {
	public static void hots(Context context, String brand_id, int page_index,
			ICHttpManager.HttpServiceRequestCallBack callBack) {
		JSONObject params = new JSONObject();
		try {
			params.put("page_index", page_index);
			params.put("page_size", Constants.App.PageSize);
			params.put("brand_id", brand_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		ICHttpManager.getInstance(context).request("ApiHot/hots",
				ICHttpManager.HttpMethod.HTTP_METHOD_GET, false, params, callBack);
	}

	public static void hotDetail(Context context, String goods_id,
			int school_id, ICHttpManager.HttpServiceRequestCallBack callBack) {
		JSONObject params = new JSONObject();
		try {
			params.put("goods_id", goods_id);
			params.put("school_id", school_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Params are always built, but the request is sent only when goods_id is not empty and
		// school_id is not -1. Otherwise nothing is sent and the callback is never called, so
		// hotDetail(ctx, "", 5, cb) does nothing. A null goods_id passes this check.
		if (!("".equals(goods_id)) && school_id != -1) {
			ICHttpManager.getInstance(context).request("ApiHot/hotDetail",
					ICHttpManager.HttpMethod.HTTP_METHOD_GET, false, params, callBack);
		}
	}

	public static void hotBrands(Context context, int page_index,
			ICHttpManager.HttpServiceRequestCallBack callBack) {
		JSONObject params = new JSONObject();
		try {
			params.put("page_index", page_index);
			params.put("page_size", Constants.App.PageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ICHttpManager.getInstance(context).request("ApiHot/hotBrands",
				ICHttpManager.HttpMethod.HTTP_METHOD_GET, false, params, callBack);
	}
}
