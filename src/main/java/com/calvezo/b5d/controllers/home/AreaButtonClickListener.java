/*
 * Starts the country picker on the filter screen: a click shows a progress HUD, then requests the
 * country and area list, passing the HUD to AreaListCallback, which dismisses it and shows the
 * choices.
 */
package com.calvezo.b5d.controllers.home;

import android.app.ProgressDialog;
import android.view.View;

import com.calvezo.b5d.service.APIPublicRequest;
import com.calvezo.b5d.utils.SystemUtil;

class AreaButtonClickListener implements android.view.View.OnClickListener
{
    final FilterActivity activity;

    AreaButtonClickListener(FilterActivity activity){
        this.activity = activity;
    }

    public void onClick(View view)
    {
        ProgressDialog dialog = SystemUtil.showHUD(activity.mContext);
        APIPublicRequest.getContriesAreas(activity.mContext, new AreaListCallback(this, dialog));
    }
}
