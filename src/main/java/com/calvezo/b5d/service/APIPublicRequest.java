/*
 * Wraps the server's public lookup endpoints as static calls with no instance or shared state:
 * regions, schools, couriers, banks, countries, markets, SMS codes and picture uploads. Most
 * methods build a JSONObject of parameters, choose an endpoint path, and pass both to
 * ICHttpManager.getInstance(context).request with an HTTP method and a boolean flag. The reply
 * reaches the caller only through the supplied callback, so nothing is returned. The region
 * lookups each take an id from the level above: getCityByID takes a province id, and getAreaByID
 * and getSchoolsByCityID take a city id.
 */
package com.calvezo.b5d.service;

import android.content.Context;

import com.calvezo.b5d.components.share.ShareParams;
import com.calvezo.b5d.service.ICHttpManager.HttpMethod;
import com.calvezo.b5d.service.ICHttpManager.HttpServiceRequestCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APIPublicRequest {
	//获取省列表
	public static void getProvList(Context context, HttpServiceRequestCallBack callback) {
		String urlSuffix = "ApiPublic/getProvList";
		ICHttpManager httpManager = ICHttpManager.getInstance(context);
		// No parameters are sent here, since the params argument is null, unlike the lookups below
		// that wrap their id in a JSONObject.
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_GET, false, null, callback);
	}
	
	//根据省id，获取城市列表
	public static void getCityByID(Context context, int provinceId, HttpServiceRequestCallBack callback) {
		String urlSuffix = "ApiPublic/getCityByID";
		JSONObject json = null;
		// If put throws, the exception is only printed and the request below still goes out. In
		// that case it carries an empty object, because json was created before the put.
		try {
			json = new JSONObject();
			json.put("province_id", provinceId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		ICHttpManager httpManager = ICHttpManager.getInstance(context);
		// The region and school lookups pass false as the third argument. The upload, courier
		// tracking, bank and country calls pass true.
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_GET, false, json, callback);
	}
	
	//根据地区id，获取学校列表
	public static void getSchoolsByCityID(Context context, int city_id, HttpServiceRequestCallBack callback) {
		String urlSuffix = "ApiPublic/getSchoolsByCityID";
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("city_id", city_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		ICHttpManager httpManager = ICHttpManager.getInstance(context);
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_GET, false, json, callback);
	}
	
	//根据城市id，获取区域列表
	public static void getAreaByID(Context context, int city_id, HttpServiceRequestCallBack callback) {
		// Same parameter shape as getSchoolsByCityID, a single city_id, so only the endpoint path
		// tells the server which list to return.
		String urlSuffix = "ApiPublic/getAreaByID";
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("city_id", city_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		ICHttpManager httpManager = ICHttpManager.getInstance(context);
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_GET, false, json, callback);
	}
	
	
	//上传图片
	/**
	 * @param imgfiles 包含多个文件的Hashmap
	 */
	public static void uploadPictures(Context context, HashMap<String, File> imgfiles, HttpServiceRequestCallBack callback) {
		String urlSuffix = "ApiPublic/uploadPicture";
		ICHttpManager httpManager = ICHttpManager.getInstance(context);
		JSONObject json = new JSONObject();
		try {
			// Each map entry becomes a top-level field named by the map key, with the File object
			// itself as its value. An empty map sends an empty object. A null map throws
			// NullPointerException here, before any request is made.
			Set<String> keys = imgfiles.keySet();
			for(String key : keys){
				json.put(key, imgfiles.get(key));
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		
		// This upload is the only POST request in this class; every other call is a GET.
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_POST, true, json, callback);	
	}
	
	public static void uploadRefundPictures(Context context, JSONArray jsonArray, HttpServiceRequestCallBack callback) {

	}
	
	
	public static void saveShareInfo(Context context, ShareParams shareInfo, HttpServiceRequestCallBack callBack) {
	}
	
	//根据城市名称获取当前城市信息
	public static void getCityByName(Context context, String cityName, HttpServiceRequestCallBack callBack){
		JSONObject jsonObj = new JSONObject();
		String urlSuffix = "ApiPublic/getCityByName";
		ICHttpManager httpManager = ICHttpManager.getInstance(context);
		try {
			// A null cityName makes put drop the key rather than fail, so the request then carries
			// no city_name at all.
			jsonObj.put("city_name", cityName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_GET, false, jsonObj, callBack);
	}
	
	//获取快递名列表 
	public static void getExpressName(Context context, HttpServiceRequestCallBack callback) {
		String urlSuffix = "ApiPublic/getExpressName";
		ICHttpManager httpManager = ICHttpManager.getInstance(context);
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_GET, false, null, callback);
	}
	
	//根据快递名称和快递单号获取快递信息
	public static void expressInfo(Context context, String expressName, String expressId, HttpServiceRequestCallBack callback) {
		String urlSuffix = "ApiPublic/expressInfo";
		JSONObject jsonObj = new JSONObject();
		try {
			// Both values are sent as the strings given. A null name or id is left out of the
			// object rather than sent as a null value.
			jsonObj.put("express_name", expressName);
			jsonObj.put("express_id", expressId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ICHttpManager httpManager = ICHttpManager.getInstance(context);
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_GET, true, jsonObj, callback);
	}
	
	
	//商品推荐
	public static void recommends(Context context, String countryId, HttpServiceRequestCallBack callback) {
		// Unlike every other endpoint in this class, this path is under ApiHome, not ApiPublic.
		String urlSuffix = "ApiHome/recommends";
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("country_id", countryId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ICHttpManager httpManager = ICHttpManager.getInstance(context);
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_GET, false, jsonObj, callback);
	}
	
	
	//获取银行列表数据
	public static void banks(Context context, HttpServiceRequestCallBack callback) {
		String urlSuffix = "ApiPublic/banks";
		ICHttpManager httpManager = ICHttpManager.getInstance(context);
		// Like getProvList and getExpressName, this sends no parameters, but it passes true as the
		// third argument where those pass false.
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_GET, true, null, callback);
	}
	
	//获取国家地区列表
	public static void getContriesAreas(Context context, HttpServiceRequestCallBack callback) {
		String urlSuffix = "ApiPublic/getContriesAreas";
		ICHttpManager httpManager = ICHttpManager.getInstance(context);
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_GET, true, null, callback);
	}
	
	//短信验证码获取接口
	public static void getSmsVerifyCode(Context context, JSONObject jsonObject, HttpServiceRequestCallBack callBack) {
		String urlSuffix = "ApiPublic/getSmsVerifyCode";
		ICHttpManager httpmanager =ICHttpManager.getInstance(context);
		// The caller builds the whole parameter object, and this method adds no fields of its own,
		// so the field names are set entirely by the caller.
		httpmanager.request(urlSuffix, HttpMethod.HTTP_METHOD_GET, false, jsonObject, callBack);
	}
	
	//根据国家获取市场列表
	public static void getMarketList(Context context, String countryId, HttpServiceRequestCallBack callBack){
		String urlSuffix = "ApiPublic/getMarketList";
		ICHttpManager httpmanager = ICHttpManager.getInstance(context);
		JSONObject jsonObject = new JSONObject();
		try {
			// Unlike getAllMarketList, country_id is always put here, even when countryId is an
			// empty string.
			jsonObject.put("country_id", countryId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpmanager.request(urlSuffix, HttpMethod.HTTP_METHOD_GET, false, jsonObject,callBack);
		
	}
	
	
	//分页获取市场列表，国家id为空时不按国家筛选
	public static void getAllMarketList(Context context, String countryId, int pageIndex, int pageSize, HttpServiceRequestCallBack callBack){
		String urlSuffix = "ApiPublic/getAllMarketList";
		ICHttpManager httpmanager = ICHttpManager.getInstance(context);
		JSONObject jsonObject = new JSONObject();
		try {
			// countryId must not be null, because equals would throw NullPointerException before
			// any request is made. For example, countryId "" with pageIndex 1 and pageSize 20
			// sends only page_index 1 and page_size 20.
			if (!countryId.equals("")){
				jsonObject.put("country_id", countryId);
			}
			jsonObject.put("page_index", pageIndex);
			jsonObject.put("page_size", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpmanager.request(urlSuffix, HttpMethod.HTTP_METHOD_GET, false, jsonObject,callBack);
		
	}
}
