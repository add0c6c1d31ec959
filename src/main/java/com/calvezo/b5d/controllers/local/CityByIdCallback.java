/*
 * Handles the city-by-name lookup for RegionListActivity. It reads region_id and local_name from
 * the "city" object into the activity's Address, then starts the area load with that id. onFailure
 * does nothing.
 */
package com.calvezo.b5d.controllers.local;

import com.calvezo.b5d.service.ICHttpManager;

import org.json.JSONObject;

class CityByIdCallback implements ICHttpManager.HttpServiceRequestCallBack {

    final RegionListActivity activity;

    CityByIdCallback(RegionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        JSONObject json = (JSONObject) data;
        JSONObject city = json.optJSONObject("city");
        String city_id = city.optString("region_id");
        String city_name = city.optString("local_name");
        activity.address.setCity_id(Integer.valueOf(city_id));
        activity.address.setCity_name(city_name);
        // The id stays a string here; loadAreas parses it again for the request.
        activity.loadAreas(city_id);
    }

    @Override
    public void onFailure(Object tag, Object data) {

    }
}
