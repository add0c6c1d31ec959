/*
 * Handles a tap on a province row in LocationActivity by opening CityActivity for a GoToLocation
 * result. In address mode it sends a new Address holding the province's id and name; otherwise it
 * sends the bare id as "provinces_id".
 */
package com.calvezo.b5d.controllers.local;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.models.home.Provinces;
import com.calvezo.b5d.models.user.Address;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener{
	final LocationActivity activity;
	
	ProvinceItemClickListener(LocationActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Row 0 is not a province, so rows are offset by one: position 3 maps to provinces.get(2).
		if (position > 0) {
			Provinces pro = activity.provinces.get(position - 1);
			Intent intent = new Intent(activity.mContext, CityActivity.class);
			if (activity.isSelectAddress) {
				Address address = new Address();
				address.setProvince_id(pro.getRegion_id());
				address.setProvince_name(pro.getLocal_name());
				intent.putExtra("address", address);
			} else {
				intent.putExtra("provinces_id", pro.getRegion_id());
			}
			activity.startActivityForResult(intent, Constants.RequestCode.GoToLocation);
		}
	}
}
