/*
 * Handles the confirm button on LocationActivity. It acts only when a province name, a city name
 * and the province list are all present. It then opens RegionListActivity for a GoToLocation
 * result, with the city name in the "city" extra. In address-selection mode it first finds the
 * province whose local name equals the chosen name and sends that province's id and name in a new
 * Address.
 */
package com.calvezo.b5d.controllers.local;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.models.home.Provinces;
import com.calvezo.b5d.models.user.Address;
import com.calvezo.b5d.utils.SystemUtil;

class ConfirmClickListener implements View.OnClickListener {
	final LocationActivity activity;
	
	ConfirmClickListener(LocationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.provinceName != null && !"".equals(activity.provinceName) &&
		activity.cityName != null && !"".equals(activity.cityName) && activity.provinces != null){
			Intent intent = new Intent(activity.mContext, RegionListActivity.class);
			if(activity.isSelectAddress) {
				if (activity.provinces != null && activity.provinces.size() != 0) {
					ProgressDialog dialog = SystemUtil.showProgress(activity.mContext);
					Address address = new Address();
					for (Provinces provinces : activity.provinces) {
						if (activity.provinceName.equals(provinces.getLocal_name())) {
							address.setProvince_id(provinces.getRegion_id());
							address.setProvince_name(provinces.getLocal_name());
							// If no province name matches, no "address" extra is sent, and
							// RegionListActivity then loads no list.
							intent.putExtra("address", address);
							break;
						}
					}
					dialog.dismiss();
				}
			}
			intent.putExtra("city", activity.cityName);
			activity.startActivityForResult(intent, Constants.RequestCode.GoToLocation);
		}
	}
}
