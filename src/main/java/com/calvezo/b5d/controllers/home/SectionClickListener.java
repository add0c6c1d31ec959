/*
 * Click handler for a banner section; its onClick does nothing, so taps on it have no effect.
 */
package com.calvezo.b5d.controllers.home;

import android.view.View;

class SectionClickListener implements View.OnClickListener {
    final HomeMainFragment.BannerPagerAdapter section;
    SectionClickListener(HomeMainFragment.BannerPagerAdapter section) {
        this.section = section;
    }
    @Override
    public void onClick(View v) {

    }
}
