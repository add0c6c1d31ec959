/*
 * Wraps the user center endpoints: the shipping address list and its edits, wallet summary, cash
 * withdrawal and its history, and profile edits. Every call passes the flag true to
 * ICHttpManager.getInstance(ctx).request, and results reach the caller only through the callback.
 * addresses and cashRecords use GET; the rest use POST. editAddress, deleteAddress and
 * defaultAddress each identify an address by address_id.
 */
package com.calvezo.b5d.service;

import android.content.Context;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.models.user.Address;
import com.calvezo.b5d.service.ICHttpManager.HttpMethod;
import com.calvezo.b5d.service.ICHttpManager.HttpServiceRequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiUserCenterRequest {
	//我的收货地址列表
	public static void addresses(Context ctx,
								 HttpServiceRequestCallBack httpCallBack){
		String urlSuffix = "ApiUserCenter/addresses";
		ICHttpManager httpManager = ICHttpManager.getInstance(ctx);
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_GET, true, null, httpCallBack);
	}
	
	//添加收获地址
	public static void addAddress(Context ctx,
								  Address addr,
								  HttpServiceRequestCallBack httpCallback){
		String urlSuffix = "ApiUserCenter/addAddress";
		ICHttpManager httpManager = ICHttpManager.getInstance(ctx);
		// addr must not be null: its getters are called before any request, so a null addr throws
		// NullPointerException.
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("name", addr.getName());
			jsonData.put("mobile", addr.getMobile());
			jsonData.put("province_id", addr.getProvince_id());
			jsonData.put("city_id", addr.getCity_id());
			jsonData.put("area_id", addr.getArea_id());
			jsonData.put("address", addr.getAddress());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_POST, true, jsonData, httpCallback);
		
	}
	
	//编辑收获地址
	public static void editAddress(Context ctx,
									 Address addr,
									 HttpServiceRequestCallBack httpCallback){
		String urlSuffix = "ApiUserCenter/editAddress";
		ICHttpManager httpManager = ICHttpManager.getInstance(ctx);
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("name", addr.getName());
			jsonData.put("mobile", addr.getMobile());
			jsonData.put("province_id", addr.getProvince_id());
			jsonData.put("city_id", addr.getCity_id());
			jsonData.put("area_id", addr.getArea_id());
			jsonData.put("address", addr.getAddress());
			// Sends the same fields as addAddress plus address_id, which names the address being
			// edited.
			jsonData.put("address_id", addr.getAddress_id());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_POST, true, jsonData, httpCallback);
	}
	
	//删除收获地址
	public static void deleteAddress(Context ctx,
									 int addrId,
									 HttpServiceRequestCallBack httpCallback){
		String urlSuffix = "ApiUserCenter/deleteAddress";
		ICHttpManager httpManager = ICHttpManager.getInstance(ctx);
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("address_id", addrId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_POST, true, jsonData, httpCallback);
	}
	
	//设置默认收获地址
	public static void defaultAddress(Context ctx,
									 int addrId,
									 HttpServiceRequestCallBack httpCallback){
		String urlSuffix = "ApiUserCenter/defaultAddress";
		ICHttpManager httpManager = ICHttpManager.getInstance(ctx);
		JSONObject jsonData = new JSONObject();
		try {
			// Same request shape as deleteAddress, so only the endpoint path tells the server to
			// mark the address as default instead of removing it.
			jsonData.put("address_id", addrId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_POST, true, jsonData, httpCallback);
	}
	
	//我的钱包信息
	public static void walletSummary(Context ctx,
										HttpServiceRequestCallBack httpCallback){
		String urlSuffix = "ApiUserCenter/walletSummary";
		ICHttpManager httpManager = ICHttpManager.getInstance(ctx);
		// Sent as a POST with no parameters, unlike addresses, the other call without parameters,
		// which is a GET.
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_POST, true, null, httpCallback);
	}
	
	//提现
	public static void cash(Context ctx,
							String type, 
							String money, 
							String alipay_id, 
							String name, 
							String bank_id,
							String bank_name,
							HttpServiceRequestCallBack httpCallback){
		
		String urlSuffix = "ApiUserCenter/cash";
		ICHttpManager httpManager = ICHttpManager.getInstance(ctx);
		JSONObject jsonData =  new JSONObject();
		try {
			// type must not be null, since equals is called on it. Only Constants.PayWay.ZhiFuBao
			// selects the alipay_id branch. Any other value, including an unknown one, is treated
			// as a bank withdrawal that sends bank_id and bank_name and ignores alipay_id.
			if(type.equals(Constants.PayWay.ZhiFuBao)){
				jsonData.put("type", type);
				jsonData.put("money", money);
				jsonData.put("name", name);
				jsonData.put("alipay_id", alipay_id);
			}else{
				jsonData.put("type", type);
				jsonData.put("money", money);
				jsonData.put("name", name);
				jsonData.put("bank_id", bank_id);
				jsonData.put("bank_name", bank_name);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The request is sent even if a put failed, carrying whatever fields were added before the
		// exception.
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_POST, true, jsonData, httpCallback);
	}
	
	//提现记录
	public static void cashRecords(Context ctx,
									int pageIndex,
									int pageSize,
									HttpServiceRequestCallBack httpCallBack){
		String urlSuffix = "ApiUserCenter/cashRecords";
		ICHttpManager httpManager = ICHttpManager.getInstance(ctx);
		JSONObject jsonData = null;
		try {
			jsonData = new JSONObject();
			// Unlike the refund and secondhand lists, page size here comes from the caller rather
			// than from Constants.App.PageSize.
			jsonData.put("page_index", pageIndex);
			jsonData.put("page_size", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_GET, true, jsonData, httpCallBack);
	}
	
	//编辑用户信息
	public static void editUserInfo(Context ctx, JSONObject jsonObject, HttpServiceRequestCallBack callBack){
		String urlSuffix = "ApiUserCenter/editUserInfo";
		ICHttpManager httpManager = ICHttpManager.getInstance(ctx);
		
		// The caller's JSONObject is forwarded as the full parameter set; this method adds no
		// fields.
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_POST, true, jsonObject, callBack);
	}
	
	
}
