/*
 * Handles a tap on a city row by opening RegionListActivity for a GoToLocation result. In address
 * mode the tapped city's name and region id are written into CityActivity's shared Address, and
 * that Address is sent on. Otherwise only the city's region id is sent, as "city_id".
 */
package com.calvezo.b5d.controllers.local;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.models.home.Cities;

class CityItemClickListener implements AdapterView.OnItemClickListener{

    final CityActivity activity;

    CityItemClickListener(CityActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.mContext, RegionListActivity.class);
        Cities cities = activity.cities.get(position);
        if (activity.intent.hasExtra("address")) {
            activity.address.setCity_name(cities.getLocal_name());
            activity.address.setCity_id(cities.getRegion_id());
            intent.putExtra("address", activity.address);
        } else {
            intent.putExtra("city_id", cities.getRegion_id());
        }
        activity.startActivityForResult(intent, Constants.RequestCode.GoToLocation);
    }
}
