/*
 * Handles the courier-list request for the check-courier screen. It closes the progress dialog in
 * both outcomes. It then either reports the failure or parses the message array into Express
 * objects with Gson and binds them to the list view.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.ProgressDialog;

import com.google.gson.Gson;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class CourierListCallback implements ICHttpManager.HttpServiceRequestCallBack {
	final ProgressDialog progressDialog;
	final CheckCourierActivity activity;

	CourierListCallback(CheckCourierActivity activity, ProgressDialog progressDialog) {
		super();
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onFailure(Object tag, Object data) {
		progressDialog.dismiss();
		SystemUtil.showFailureDialog(activity.mContext, data);
	}

	@Override
	public void onSuccess(Object tag, Object data) {
		progressDialog.dismiss();
		// Null or empty-string data shows a null-text empty view, and no parsing happens.
		if (data == null || "".equals(data)) {
			activity.courierListView.setEmptyView(SystemUtil.showNullText(activity.mContext));
		} else {
			// Other data is cast to JSONObject; optJSONArray returns null when message is absent
			// or is not an array.
			JSONArray message = ((JSONObject) data).optJSONArray("message");
			if (message == null || "".equals(message)) {
				SystemUtil.showFailureDialog(activity.mContext, message);
			} else {
				activity.courierList = (new Gson()).fromJson(message.toString(), (new ExpressListTypeToken(this)).getType());
				// The adapter is built on the first result only; later results replace courierList
				// and call notifyDataSetChanged on the existing adapter.
				if (activity.courierAdapter == null) {
					activity.courierAdapter = activity.new CourierItemAdapter();
					activity.courierListView.setAdapter(activity.courierAdapter);
				} else {
					activity.courierAdapter.notifyDataSetChanged();
				}
			}
		}
	}
}
