/*
 * Fills the home banner pager and its page indicator from the ads request.
 */
package com.calvezo.b5d.controllers.home;

import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import org.json.JSONObject;

/**
 * Shows the ads reply in the home banner.
 */
class HomeAdsCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final HomeMainFragment fragment;

    HomeAdsCallback(HomeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        // An empty reply keeps whatever the banner showed before.
        if (!"".equals(data)) {
            fragment.adsArray = ((JSONObject) data).optJSONArray("ads");
            // A new adapter is set on each reply, and the indicator is bound again after it so
            // that it follows the new pages.
            fragment.bannerPager.setAdapter(fragment.new BannerPagerAdapter());
            fragment.bannerIndicator.setViewPager(fragment.bannerPager);
        }
    }

    @Override
    public void onFailure(Object tag, Object data) {
        SystemUtil.showOnFailureData(fragment.mContext, data);
    }
}
