/*
 * Opens the target of a tapped banner ad from its JSON: either a wap link in WebViewActivity or a
 * goods item in GoodsInfoActivity.
 */
package com.calvezo.b5d.controllers.home;

import android.content.Intent;
import android.view.View;

import com.calvezo.b5d.R;

import org.json.JSONObject;

class SectionItemClickListener implements View.OnClickListener {
    final HomeMainFragment.BannerPagerAdapter section;
    final int position;
    final JSONObject data;
    SectionItemClickListener(HomeMainFragment.BannerPagerAdapter section, int position, JSONObject data) {
        this.section = section;
        this.position = position;
        this.data = data;
    }
    @Override
    public void onClick(View v) {
        // The key is the one of wap or goods that the ad holds. Any other key does nothing.
        String key = data.has("wap") ? "wap" : data.has("goods") ? "goods" : "";
        // When both keys are present, wap wins because it is tested first.
        if (key.equals("wap")) {
            JSONObject wap = data.optJSONObject("wap");
            Intent intent = new Intent(section.fragment.mContext, WebViewActivity.class);
            // The url is passed as link, with the goods_info string as the bar title.
            intent.putExtra("link",wap.optString("url"));
            intent.putExtra("bar_title", section.fragment.getString(R.string.goods_info));
            section.fragment.startActivity(intent);
        } else if (key.equals("goods")) {
            JSONObject goods = data.optJSONObject("goods");
            Intent intent = new Intent(section.fragment.mContext,GoodsInfoActivity.class);
            // Only goods_id is sent for a goods ad; optString gives an empty string if it is
            // absent.
            intent.putExtra("goods_id",goods.optString("goods_id"));
            section.fragment.startActivity(intent);
        }
    }
}
