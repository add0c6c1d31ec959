/*
 * Wraps errand calls. The list and add operations answer locally, and only cancelPaotui reaches
 * the server through ICHttpManager.
 */
package com.calvezo.b5d.service;

import android.content.Context;

import com.calvezo.b5d.utils.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class APIPaotuiRequest {

	// Serves the list from a bundled stub file instead of the server
	public static void paotuiList(Context context, int page_index,
			ICHttpManager.HttpServiceRequestCallBack callBack) {
		JSONObject data = null;
		// page_index is ignored, so every call reads the same bundled file.
		String json = FileUtil.readJsonString(context, "stub/paotui.json");

		try {
			data = new JSONObject(json);

			// The parsed object is passed as both callback arguments, and onSuccess runs
			// synchronously on the caller's thread. If parsing fails, the callback is never
			// called.
			callBack.onSuccess(data, data);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public static void addPaotui(Context context, JSONObject params,
			ICHttpManager.HttpServiceRequestCallBack callBack) {
		// Reports success at once with null for both arguments, without sending params anywhere.
		callBack.onSuccess(null, null);
	}

	public static void cancelPaotui(Context context, String paotui_id,
			ICHttpManager.HttpServiceRequestCallBack callBack) {
		JSONObject params = null;

		try {
			params = new JSONObject();
			params.put("paotui_id", paotui_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		ICHttpManager.getInstance(context).request("ApiPaotui/cancelPaotui",
				ICHttpManager.HttpMethod.HTTP_METHOD_POST, true, params,
				callBack);
	}
}
