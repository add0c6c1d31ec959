/*
 * Opens AuthenticationListViewActivity when the attached view is tapped. It launches through the
 * AntGo list fragment with Constants.RequestCode.NotCode, so any result returns to that fragment's
 * onActivityResult.
 */
package com.calvezo.b5d.controllers.antgo;

import android.content.Intent;
import android.view.View;

import com.calvezo.b5d.Constants;

class AuthenticationListClickListener implements View.OnClickListener {

    final AntGoListMainFragment fragment;

    AuthenticationListClickListener(AntGoListMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();

        intent.setClass(fragment.mContext, AuthenticationListViewActivity.class);
        fragment.startActivityForResult(intent, Constants.RequestCode.NotCode);
    }
}
