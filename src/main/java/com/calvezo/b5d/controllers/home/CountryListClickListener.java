/*
 * On a tap in the search screen, shows a progress dialog and requests countries and areas through
 * getContriesAreas. CountryListCallback dismisses the dialog and shows the picker.
 */
package com.calvezo.b5d.controllers.home;

import android.app.ProgressDialog;
import android.view.View;

import com.calvezo.b5d.service.APIPublicRequest;
import com.calvezo.b5d.utils.SystemUtil;

class CountryListClickListener implements View.OnClickListener {
    final SearchActivity activity;
    CountryListClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ProgressDialog dialog = SystemUtil.showHUD(activity.mContext);
        APIPublicRequest.getContriesAreas(activity.mContext, new CountryListCallback(CountryListClickListener.this, dialog));
    }
}
