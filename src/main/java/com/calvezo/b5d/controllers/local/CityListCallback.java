/*
 * Receives the city list for CityActivity. It parses the "cities" array with Gson into the
 * activity's cities field, then closes the progress dialog and refreshes the list. On failure it
 * shows the error and closes the dialog.
 */
package com.calvezo.b5d.controllers.local;

import android.app.ProgressDialog;

import com.google.gson.Gson;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

class CityListCallback implements ICHttpManager.HttpServiceRequestCallBack{
	final CityActivity activity;
	final ProgressDialog dialog;
	
	CityListCallback(CityActivity activity,ProgressDialog dialog){
		this.activity = activity;
		this.dialog = dialog;	
	}
	
	@Override
	public void onSuccess(Object tag, Object data) {
		JSONObject jsonObject = (JSONObject) data;
		JSONArray citiesJsonArray = jsonObject.optJSONArray("cities");
		Type type = new CityListTypeToken(this).getType();
		activity.cities = new Gson().fromJson(citiesJsonArray.toString(), type);
		dialog.dismiss();
		// Runs after cities is set, because the adapter created here reads the list's size.
		activity.refreshAdapter();
	}

	@Override
	public void onFailure(Object tag, Object data) {
		SystemUtil.showFailureDialog(activity.mContext, data);
		dialog.dismiss();
	}
}
