/*
 * Opens WebViewActivity on a shop's detail page, taking the link from the tapped view's tag and
 * the bar title from R.string.text_shop_detail. The launch goes through the adapter's owning
 * fragment.
 */
package com.calvezo.b5d.controllers.antgo;

import android.content.Intent;
import android.view.View;

import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.home.WebViewActivity;

class ShopDetailClickListener implements View.OnClickListener {

    final AuthorizationSuccessFragment.ShopListAdapter adapter;

    ShopDetailClickListener(AuthorizationSuccessFragment.ShopListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(adapter.fragment.mContext, WebViewActivity.class);
        intent.putExtra("link", view.getTag().toString());
        intent.putExtra("bar_title", adapter.fragment.getString(R.string.text_shop_detail));
        adapter.fragment.startActivity(intent);
    }
}
