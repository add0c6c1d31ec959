/*
 * Parses the "areas" JSON array with Gson into AreaItem objects kept on HomeMainFragment.
 */
package com.calvezo.b5d.controllers.home;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvezo.b5d.models.AreaItem;
import com.calvezo.b5d.service.ICHttpManager;

import java.util.List;

import org.json.JSONObject;

/**
 * Fills the home region strip from the areas reply.
 */
class HomeAreasCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final HomeMainFragment fragment;

    HomeAreasCallback(HomeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        if (!"".equals(data)) {
            // The array is serialised back to text for Gson, and an anonymous TypeToken subclass
            // keeps the List<AreaItem> type.
            fragment.areas = new Gson().fromJson(((JSONObject) data).optJSONArray("areas").toString(), new TypeToken<List<AreaItem>>() {}.getType());
            fragment.refreshAreaAdapter();
        }
    }

    /**
     * Failures are dropped silently, leaving the strip as it was.
     */
    @Override
    public void onFailure(Object tag, Object data) {
    }
}
