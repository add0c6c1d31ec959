/*
 * Fetches SchoolBuy goods lists and goods details for the current school. Both calls read the
 * school id from School.getInstance(context) at call time instead of taking it as an argument.
 * Each then issues a GET with the flag false through ICHttpManager and answers only through the
 * callback.
 */
package com.calvezo.b5d.service;

import android.content.Context;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.models.School;
import com.calvezo.b5d.service.ICHttpManager.HttpMethod;
import com.calvezo.b5d.service.ICHttpManager.HttpServiceRequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class APISchoolBuyRequest {
	public static void schoolBuyList(Context context, int pageIndex,
			HttpServiceRequestCallBack httpCallBack) {
		String urlSuffix = "ApiSchoolBuy/schoolBuyGoodsListBySchoolId";
		ICHttpManager httpManager = ICHttpManager.getInstance(context);
		JSONObject jsonReq = null;
		try {
			jsonReq = new JSONObject();
			// The id sent is whatever the School object holds at this moment, so changing the
			// current school before calling changes which list is fetched.
			jsonReq.put("school_id", School.getInstance(context).schoolId);
			jsonReq.put("page_index", pageIndex);
			jsonReq.put("page_size", Constants.App.PageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_GET, false,
				jsonReq, httpCallBack);
	}

	// schoolBuyGoodsDetail
	public static void schoolBuyGoodsDetail(Context context, String goodsId,
			HttpServiceRequestCallBack httpCallBack) {
		String urlSuffix = "ApiSchoolBuy/schoolBuyGoodsDetail";
		ICHttpManager httpManager = ICHttpManager.getInstance(context);
		JSONObject jsonReq = null;
		try {
			jsonReq = new JSONObject();
			jsonReq.put("goods_id", goodsId);
			jsonReq.put("school_id", School.getInstance(context).schoolId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_GET, false,
				jsonReq, httpCallBack);
	}
}
