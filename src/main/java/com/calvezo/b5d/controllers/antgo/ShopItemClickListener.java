/*
 * Opens a clicked market's intro page in WebViewActivity, reading the link from the clicked view's
 * tag and using the shop detail string as the bar title; the adapter gives access to the owning
 * GoodsListFragment for the context and the launch.
 */
package com.calvezo.b5d.controllers.antgo;

import android.content.Intent;
import android.view.View;

import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.home.WebViewActivity;

class ShopItemClickListener implements View.OnClickListener {
    final GoodsListFragment.ShopListAdapter adapter;

    ShopItemClickListener(GoodsListFragment.ShopListAdapter adapter) {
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
