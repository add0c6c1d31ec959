/*
 * Opens the seller terms page in WebViewActivity, passing a fixed link and the title_buy string as
 * the bar title.
 */
package com.calvezo.app.controllers.usercenter;

import android.content.Intent;
import android.view.View;

import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.home.WebViewActivity;

class SellerTermsClickListener implements View.OnClickListener {
    final LoginActivity.LoginFragment fragment;

    SellerTermsClickListener(LoginActivity.LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.fragment.mContext, WebViewActivity.class);
        intent.putExtra("bar_title", this.fragment.getString(R.string.title_buy));
        // The link is hard-coded, not taken from resources or from the server.
        intent.putExtra("link", "http://www.store.example/terms/maishou_terms.html");
        this.fragment.startActivity(intent);
    }
}
