/*
 * Opens GroupAuthenticationActivity when the attached view is tapped. It launches through the
 * AntGo list fragment with Constants.RequestCode.NotCode, so any result comes back to that
 * fragment.
 */
package com.calvezo.b5d.controllers.antgo;

import android.content.Intent;
import android.view.View;

import com.calvezo.b5d.Constants;

class GroupAuthenticationClickListener implements View.OnClickListener {

    final AntGoListMainFragment fragment;

    GroupAuthenticationClickListener(AntGoListMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();

        intent.setClass(fragment.getActivity(), GroupAuthenticationActivity.class);
        fragment.startActivityForResult(intent, Constants.RequestCode.NotCode);
    }
}
