/*
 * Opens LocationActivity with isAddress set to true when tapped. Because it is started through the
 * fragment, the chosen location arrives in the fragment's onActivityResult under
 * Constants.RequestCode.GoToLocation.
 */
package com.calvezo.app.controllers.usercenter;

import android.content.Intent;
import android.view.View;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.controllers.local.LocationActivity;

class OpenLocationClickListener implements View.OnClickListener {

    final NewAddressActivity.NewAddressFragment fragment;

    OpenLocationClickListener(NewAddressActivity.NewAddressFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.mContext, LocationActivity.class);
        intent.putExtra("isAddress", true);
        fragment.startActivityForResult(intent, Constants.RequestCode.GoToLocation);
    }
}
