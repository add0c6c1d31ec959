/*
 * Handles a tap on an area row in RegionListActivity. In address mode it copies the tapped area's
 * region id and local name into the activity's shared Address, returns that Address with RESULT_OK
 * and closes the screen. Without an "address" extra a tap does nothing.
 */
package com.calvezo.b5d.controllers.local;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvezo.b5d.models.home.Areas;

class AreaItemClickListener implements AdapterView.OnItemClickListener{

    final RegionListActivity activity;

    AreaItemClickListener(RegionListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.intent.hasExtra("address")) {
            Intent intent = new Intent();
            intent.putExtra("address", activity.address);
            activity.address.setArea_id(activity.areas.get(position).getRegion_id());
            activity.address.setArea_name(activity.areas.get(position).getLocal_name());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
