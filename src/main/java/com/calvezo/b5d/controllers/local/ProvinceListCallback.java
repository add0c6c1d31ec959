/*
 * Receives the province list for LocationActivity. It parses the "provinces" array with Gson into
 * the activity's provinces field and closes the activity's progress dialog. It then calls
 * showProvinces, so that call runs with the new list in place. On failure it closes the dialog and
 * shows the error.
 */
package com.calvezo.b5d.controllers.local;

import com.google.gson.Gson;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

class ProvinceListCallback implements ICHttpManager.HttpServiceRequestCallBack{
	
	final LocationActivity activity;
	
	ProvinceListCallback(LocationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object tag, Object data) {
		JSONObject jsonObject = (JSONObject) data;
		JSONArray proArray = jsonObject.optJSONArray("provinces");
		Type type = new ProvinceListTypeToken(this).getType();
		activity.provinces = new Gson().fromJson(proArray.toString(),type);
		activity.progressDialog.dismiss();
		activity.showProvinces();
	}

	@Override
	public void onFailure(Object tag, Object data) {
		activity.progressDialog.dismiss();
		SystemUtil.showFailureDialog(activity.mContext, data);
	}
}
