package com.calvezo.app.controllers.usercenter;

import android.content.Intent;
import android.view.View;

import com.calvezo.b5d.controllers.home.WebViewActivity;

/**
 * Opens the text shown in the activity's webLinkView as a link in WebViewActivity, under a fixed bar
 * title.
 */
class AboutWebLinkListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutWebLinkListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.mContext, WebViewActivity.class);
        intent.putExtra("link", this.activity.webLinkView.getText().toString());
        intent.putExtra("bar_title", "帮我带");
        this.activity.startActivity(intent);
    }
}
