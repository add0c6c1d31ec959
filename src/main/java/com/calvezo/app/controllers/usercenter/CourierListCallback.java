package com.calvezo.app.controllers.usercenter;

import android.app.ProgressDialog;

import com.google.gson.Gson;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Fills CheckCourierActivity's courier list from the server reply. The progress dialog is
 * dismissed first on both paths.
 */
class CourierListCallback implements ICHttpManager.HttpServiceRequestCallBack {
	final ProgressDialog progressDialog;
	final CheckCourierActivity activity;

	CourierListCallback(CheckCourierActivity checkcourieractivity, ProgressDialog progressdialog) {
		super();
		activity = checkcourieractivity;
		progressDialog = progressdialog;
	}

	@Override
	public void onFailure(Object obj, Object obj1) {
		progressDialog.dismiss();
		SystemUtil.showFailureDialog(activity.mContext, obj1);
	}

	@Override
	public void onSuccess(Object obj, Object obj1) {
		progressDialog.dismiss();
		// A null or empty reply shows the empty-list placeholder, not an error.
		if (obj1 == null || "".equals(obj1)) {
			activity.courierListView.setEmptyView(SystemUtil.showNullText(activity.mContext));
		} else {
			obj = (JSONObject)obj1;
			// The entries come from the "message" array. A missing array shows the failure dialog
			// instead.
			if ((obj1 = ((JSONObject) (obj)).optJSONArray("message")) == null || "".equals(obj1)) {
				SystemUtil.showFailureDialog(activity.mContext, obj1);
			} else {
				activity.courierList = (ArrayList)(new Gson()).fromJson(obj1.toString(), (new ExpressListTypeToken(this)).getType());
				// The adapter is created and attached once. Later replies only notify it.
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
