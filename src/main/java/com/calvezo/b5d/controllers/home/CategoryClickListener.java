/*
 * Opens GoodsListActivity for one home-list category that is held as raw JSON.
 */
package com.calvezo.b5d.controllers.home;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

class CategoryClickListener implements View.OnClickListener {
    final HomeMainFragment.HomeListAdapter adapter;
    final JSONObject category;
    CategoryClickListener(HomeMainFragment.HomeListAdapter adapter, JSONObject category) {
        this.adapter = adapter;
        this.category = category;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.mContext, GoodsListActivity.class);
        // optString returns an empty string when category_id is absent, so the extra is then empty
        // rather than missing.
        intent.putExtra("category_id",category.optString("category_id"));
        // Plain startActivity, so no result comes back to the fragment.
        adapter.fragment.startActivity(intent);
    }
}
