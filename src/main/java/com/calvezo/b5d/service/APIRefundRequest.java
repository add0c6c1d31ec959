/*
 * Wraps the refund endpoints. Every call is a POST with the flag true through
 * ICHttpManager.getInstance(context).request, and results arrive only through the callback.
 * refundApply and refundShipInfo forward a JSONObject built by the caller without adding fields,
 * while refundOrders and refundOrderItems assemble their own parameters.
 */
package com.calvezo.b5d.service;

import android.content.Context;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.service.ICHttpManager.HttpMethod;
import com.calvezo.b5d.service.ICHttpManager.HttpServiceRequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class APIRefundRequest {

	// 申请退款
	public static void refundApply(Context context, JSONObject json,
			HttpServiceRequestCallBack httpCallBack) {
		String urlSuffix = "ApiRefund/refundApply";
		ICHttpManager httpManager = ICHttpManager.getInstance(context);
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_POST, true, json,
				httpCallBack);
	}

	// 退货物流信息
	public static void refundShipInfo(Context context, JSONObject json,
			HttpServiceRequestCallBack httpCallBack) {
		String urlSuffix = "ApiRefund/refundShipInfo";
		ICHttpManager httpManager = ICHttpManager.getInstance(context);
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_POST, true, json,
				httpCallBack);
	}

	// 退款订单列表
	public static void refundOrders(Context context, int status,
			int page_index, HttpServiceRequestCallBack httpCallBack) {
		String urlSuffix = "ApiRefund/refundOrders";
		ICHttpManager httpManager = ICHttpManager.getInstance(context);
		JSONObject jsonReq = null;
		try {
			jsonReq = new JSONObject();
			jsonReq.put("status", status);
			jsonReq.put("page_index", page_index);
			// Page size is not a parameter: it always comes from Constants.App.PageSize, so
			// callers choose only the status filter and page_index.
			jsonReq.put("page_size", Constants.App.PageSize);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_POST, true,
				jsonReq, httpCallBack);
	}

	// 可退货订单商品列表
	public static void refundOrderItems(Context context, String order_id,
			HttpServiceRequestCallBack httpCallBack) {
		String urlSuffix = "ApiRefund/refundOrderItems";
		ICHttpManager httpManager = ICHttpManager.getInstance(context);
		JSONObject jsonReq = null;
		try {
			jsonReq = new JSONObject();
			// order_id is sent as the string received; a null id drops the key instead of sending
			// null.
			jsonReq.put("order_id", order_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_POST, true,
				jsonReq, httpCallBack);
	}

}
