/*
 * Dialog button handler on the goods detail page that opens LoginActivity for a result with the
 * GoLogin request code, so the fragment can tell the login return from other results.
 */
package com.calvezo.b5d.controllers.home;

import android.content.DialogInterface;
import android.content.Intent;

import com.calvezo.app.controllers.usercenter.LoginActivity;
import com.calvezo.b5d.Constants;

class LoginDialogClickListener implements android.content.DialogInterface.OnClickListener
{
    final GoodsInfoActivity.HotDetailFragment fragment;

    LoginDialogClickListener( GoodsInfoActivity.HotDetailFragment fragment){
    	this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(fragment.mContext, LoginActivity.class);
        fragment.startActivityForResult(intent, Constants.RequestCode.GoLogin);
    }
}
