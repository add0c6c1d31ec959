/*
 * Static wrappers for product detail, listing, comment and category calls through ICHttpManager,
 * all sent with GET. goodsDetail and comments pass false as the request flag, while goodsList and
 * categoryList pass true.
 */
package com.calvezo.b5d.service;

import android.content.Context;

import com.calvezo.b5d.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class APIGoodsRequest {
	public static void goodsDetail(Context context, String goods_id,
			ICHttpManager.HttpServiceRequestCallBack callBack) {
		JSONObject params = new JSONObject();
		try {
			params.put("goods_id", goods_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ICHttpManager.getInstance(context).request("ApiGoods/goodsDetail",
				ICHttpManager.HttpMethod.HTTP_METHOD_GET, false, params,
				callBack);
	}

	public static void goodsList(Context context, JSONObject params,
			ICHttpManager.HttpServiceRequestCallBack callBack) {
		try {
			// Writes page_size into the caller's own object and replaces any page_size it held.
			// params must therefore not be null, and it keeps the key after the call.
			params.put("page_size", Constants.App.PageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ICHttpManager.getInstance(context).request("ApiGoods/goodsList",
				ICHttpManager.HttpMethod.HTTP_METHOD_GET, true, params, callBack);
	}

	public static void comments(Context context, JSONObject params,
			ICHttpManager.HttpServiceRequestCallBack callBack) {
		try {
			params.put("page_size", Constants.App.PageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Unlike goodsList, this passes false for the flag even though it pages the same way.
		ICHttpManager.getInstance(context).request("ApiGoods/comments",
				ICHttpManager.HttpMethod.HTTP_METHOD_GET, false, params, callBack);
	}

	public static void categoryList(Context context,
			ICHttpManager.HttpServiceRequestCallBack callBack) {
		ICHttpManager.getInstance(context).request("ApiGoods/categoryList",
				ICHttpManager.HttpMethod.HTTP_METHOD_GET, true, null, callBack);
	}
}
