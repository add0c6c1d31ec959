/*
 * Handles a tap on one banner page by opening WebViewActivity for the Ad at that page's position.
 * It reads the adapter's package-visible ads, urls and context fields directly, and the ad's type
 * string chooses which extras are sent.
 */
package com.calvezo.b5d.utils;

import android.content.Intent;
import android.view.View;

import com.calvezo.b5d.controllers.home.WebViewActivity;
import com.calvezo.b5d.models.home.Ad;

import org.json.JSONException;
import org.json.JSONObject;

class AdClickListener implements View.OnClickListener {

    final ViewPagerAdapter adapter;
    final int position;

    AdClickListener(ViewPagerAdapter adapterIn, int positionIn) {
        adapter = adapterIn;
        position = positionIn;
    }

    @Override
    public void onClick(View v) {
        // Only an adapter built from an Ad list reacts to taps, so pages from the URL-list or
        // JSON-array constructors do nothing when tapped.
        if (adapter.urls == null && adapter.ads != null) {
            Ad ad = adapter.ads.get(position);
            String type = ad.getType();
            // Type "1" passes the ad's own link, type "2" passes the url field from its column
            // JSON, and any other type opens nothing.
            if (type.equals("1")) {
                Intent intent = new Intent(adapter.context, WebViewActivity.class);
                intent.putExtra("link", ad.getLink());
                intent.putExtra("bar_title", "商品详情");
                adapter.context.startActivity(intent);
            } else if (type.equals("2")) {
                Intent intent = new Intent(adapter.context, WebViewActivity.class);
                JSONObject columnJSON;
                // If the column text is not valid JSON, the trace is printed and no screen is
                // started.
                try {
                    columnJSON = new JSONObject(ad.getColumn());
                    intent.putExtra("link", columnJSON.optString("url"));
                    intent.putExtra("column_id", ad.getColumn_id());
                    intent.putExtra("bar_title", "预售");
                    adapter.context.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
