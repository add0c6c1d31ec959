/*
 * Static wrappers for the order lifecycle through the shared ICHttpManager: preview, listing,
 * detail, creation, comment, payment string, confirm, cancel and shipping. orderPreview,
 * orderList, orderDetail and orderSignedPayString use GET, and the rest use POST. Every call
 * passes true as the flag. Most methods build a JSONObject from order_id or similar arguments,
 * while addOrder, addComment and addShopMarketOrder forward the caller's object as is.
 */
package com.calvezo.b5d.service;

import android.content.Context;

import com.calvezo.b5d.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class APIOrderRequest {

	public static void orderPreview(Context context, String cart_ids,
			int address_id, ICHttpManager.HttpServiceRequestCallBack callBack) {
		JSONObject params = null;

		try {
			params = new JSONObject();
			// cart_ids is one String, as in the cart calls, and address_id is an int. Both are
			// sent without checks.
			params.put("cart_ids", cart_ids);
			params.put("address_id", address_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ICHttpManager.getInstance(context).request("ApiOrder/orderPreview",
				ICHttpManager.HttpMethod.HTTP_METHOD_GET, true, params,
				callBack);
	}

	public static void orderList(Context context, String status,
			int page_index, ICHttpManager.HttpServiceRequestCallBack callBack) {
		JSONObject params = null;
		try {
			params = new JSONObject();
			// status is sent as given, unlike taskListByGoods in the buyer calls, which drops an
			// empty status.
			params.put("status", status);
			params.put("page_index", page_index);
			// Page size is fixed by Constants.App.PageSize, so only page_index varies between
			// calls.
			params.put("page_size", Constants.App.PageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ICHttpManager.getInstance(context).request("ApiOrder/orderList",
				ICHttpManager.HttpMethod.HTTP_METHOD_GET, true, params,
				callBack);
	}

	public static void orderDetail(Context context, String order_id,
			ICHttpManager.HttpServiceRequestCallBack callBack) {
		JSONObject params = new JSONObject();
		try {
			params.put("order_id", order_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ICHttpManager.getInstance(context).request("ApiOrder/orderDetail",
				ICHttpManager.HttpMethod.HTTP_METHOD_GET, true, params,
				callBack);
	}

	public static void addOrder(Context context, JSONObject params,
			ICHttpManager.HttpServiceRequestCallBack callBack) {
		ICHttpManager.getInstance(context).request("ApiOrder/addOrder",
				ICHttpManager.HttpMethod.HTTP_METHOD_POST, true, params,
				callBack);
	}

	public static void addComment(Context context, JSONObject params,
			ICHttpManager.HttpServiceRequestCallBack callBack) {
		ICHttpManager.getInstance(context).request("ApiOrder/addComment",
				ICHttpManager.HttpMethod.HTTP_METHOD_POST, true, params,
				callBack);
	}

	public static void orderSignedPayString(Context context, String order_id,
			ICHttpManager.HttpServiceRequestCallBack callBack) {
		JSONObject params = null;

		try {
			params = new JSONObject();
			params.put("order_id", order_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ICHttpManager.getInstance(context).request(
				"ApiOrder/orderSignedPayString",
				ICHttpManager.HttpMethod.HTTP_METHOD_GET, true, params,
				callBack);
	}

	public static void addShopMarketOrder(Context context, JSONObject params,
			ICHttpManager.HttpServiceRequestCallBack callBack) {
		// This sends to the same ApiOrder/addOrder endpoint with the same method and flag as
		// addOrder. Only the caller's params tell the two requests apart.
		ICHttpManager.getInstance(context).request("ApiOrder/addOrder",
				ICHttpManager.HttpMethod.HTTP_METHOD_POST, true, params,
				callBack);
	}

	public static void orderConfirm(Context context, String order_id,
			ICHttpManager.HttpServiceRequestCallBack callBack) {

		JSONObject params = null;

		try {
			params = new JSONObject();
			params.put("order_id", order_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ICHttpManager.getInstance(context).request("ApiOrder/orderConfirm",
				ICHttpManager.HttpMethod.HTTP_METHOD_POST, true, params,
				callBack);
	}

	public static void orderCancel(Context context, String order_id,
			ICHttpManager.HttpServiceRequestCallBack callBack) {

		JSONObject params = null;

		try {
			params = new JSONObject();
			params.put("order_id", order_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ICHttpManager.getInstance(context).request("ApiOrder/orderCancel",
				ICHttpManager.HttpMethod.HTTP_METHOD_POST, true, params,
				callBack);
	}

	public static void orderSend(Context context, String order_id,
			String express_name, String express_id,
			ICHttpManager.HttpServiceRequestCallBack callBack) {

		JSONObject params = null;

		try {
			params = new JSONObject();
			params.put("order_id", order_id);
			// The courier name and tracking id are sent as given alongside order_id, so every call
			// produces these three keys.
			params.put("express_name", express_name);
			params.put("express_id", express_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ICHttpManager.getInstance(context).request("ApiOrder/orderSend",
				ICHttpManager.HttpMethod.HTTP_METHOD_POST, true, params,
				callBack);
	}
}
