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
    public void onSuccess(Object info, Object respObj) {
        if (!"".equals(respObj)) {
            fragment.adsArray = ((JSONObject) respObj).optJSONArray("ads");
            fragment.bannerPager.setAdapter(fragment.new BannerPagerAdapter());
            fragment.bannerIndicator.setViewPager(fragment.bannerPager);
        }
    }

    @Override
    public void onFailure(Object requestObj, Object respObj) {
        SystemUtil.showOnFailureData(fragment.mContext, respObj);
    }
}
