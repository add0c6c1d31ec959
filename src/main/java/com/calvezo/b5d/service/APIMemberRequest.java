/*
 * Static wrappers for the two login calls, both posted through ICHttpManager with a false flag.
 */
package com.calvezo.b5d.service;

import android.content.Context;

import com.calvezo.b5d.models.School;

import org.json.JSONException;
import org.json.JSONObject;

public class APIMemberRequest {

	public static void login(Context context, int loginType, String username,
			String password,
			ICHttpManager.HttpServiceRequestCallBack callBack) {
		JSONObject params = new JSONObject();
		try {
			// The login type int is sent under the key source.
			params.put("source", loginType);
			params.put("username", username);
			params.put("password", password);
			// The school id is read from the School singleton at call time rather than passed in.
			params.put("school_id", School.getInstance(context).schoolId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ICHttpManager.getInstance(context).request("ApiMember/login",
				ICHttpManager.HttpMethod.HTTP_METHOD_POST, false, params,
				callBack);
	}

	public static void loginWithMobile(Context context, JSONObject params,
			ICHttpManager.HttpServiceRequestCallBack callBack) {

		// Forwards the caller's params unchanged and adds no school id.
		ICHttpManager.getInstance(context).request("ApiMember/loginWithMobile",
				ICHttpManager.HttpMethod.HTTP_METHOD_POST, false, params,
				callBack);
	}

}
