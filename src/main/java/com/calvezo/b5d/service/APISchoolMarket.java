/*
 * Queries the school market endpoints for the school currently held by School.getInstance(ctx):
 * market info, its category list, and paged goods within one category. Each method builds a
 * JSONObject keyed by school_id, adds any paging or category fields, and sends a GET with the flag
 * false through ICHttpManager. Results return only through the callback.
 * schoolMarketGoodsByCategoryId is the only call that pages, taking a category id alongside the
 * page index.
 */
package com.calvezo.b5d.service;

import android.content.Context;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.models.School;
import com.calvezo.b5d.service.ICHttpManager.HttpMethod;
import com.calvezo.b5d.service.ICHttpManager.HttpServiceRequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class APISchoolMarket {
	public static void schoolMarketInfo(Context ctx, HttpServiceRequestCallBack httpCallBack) {
		String urlSuffix = "ApiSchoolMarket/schoolMarketInfo";
		
		JSONObject jsonData = new JSONObject();
		try {
			// The school id is read when the method runs, not stored, so each call follows
			// whatever school the School object currently holds.
			jsonData.put("school_id", School.getInstance(ctx).schoolId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		ICHttpManager httpManager = ICHttpManager.getInstance(ctx);
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_GET, false, jsonData, httpCallBack);
	}
	
	public static void schoolMarketGoodsByCategoryId(Context ctx,
													 int pageIndex,
													 int categoryId,
													 HttpServiceRequestCallBack httpCallBack) {
		String urlSuffix = "ApiSchoolMarket/schoolMarketGoodsByCategoryId";
		
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("school_id", School.getInstance(ctx).schoolId);
			jsonData.put("page_index", pageIndex);
			jsonData.put("category_id", categoryId);
			// Page size is fixed by Constants.App.PageSize, so only pageIndex and categoryId vary
			// from call to call.
			jsonData.put("page_size", Constants.App.PageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		ICHttpManager httpManager = ICHttpManager.getInstance(ctx);
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_GET, false, jsonData, httpCallBack);
	}
	
	public static void schoolMarketCatetoriesById(Context ctx,
			 HttpServiceRequestCallBack httpCallBack) {
		String urlSuffix = "ApiSchoolMarket/schoolMarketCatetoriesById";
		JSONObject jsonData = new JSONObject();
		School school = School.getInstance(ctx);
		try {
			jsonData.put("school_id",  school.schoolId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ICHttpManager httpManager = ICHttpManager.getInstance(ctx);
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_GET, false, jsonData, httpCallBack);
	}
}
