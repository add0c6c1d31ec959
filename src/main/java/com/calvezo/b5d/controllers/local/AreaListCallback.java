/*
 * Receives the area-list response for RegionListActivity. It closes the progress dialog, turns the
 * "areas" JSON array into a list of Areas with Gson and stores it on the activity. It then
 * installs the adapter on the first response, or tells the existing adapter that its data changed.
 * On failure it only closes the dialog.
 */
package com.calvezo.b5d.controllers.local;

import android.app.ProgressDialog;

import com.google.gson.Gson;
import com.calvezo.b5d.service.ICHttpManager;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

class AreaListCallback implements ICHttpManager.HttpServiceRequestCallBack {

    final RegionListActivity activity;
    final ProgressDialog dialog;

    AreaListCallback(RegionListActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        dialog.dismiss();
        JSONObject jsonData = (JSONObject) data;
        JSONArray areaArray = jsonData.optJSONArray("areas");
        Type type = new AreaListTypeToken(this).getType();
        activity.areas = new Gson().fromJson(areaArray.toString(), type);
        if (activity.adapter == null) {
            // AreaAdapter is an inner class, so it is created through the activity instance.
            activity.adapter = activity.new AreaAdapter();
            activity.listView.setAdapter(activity.adapter);
        } else {
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(Object tag, Object data) {
        dialog.dismiss();
    }
}
