package com.calvezo.b5d.controllers.home;

import android.view.View;

/**
 * Clicks handled here are consumed with no action taken.
 */
class SectionClickListener implements View.OnClickListener {
    final HomeMainFragment.SectionAdapter section;
    SectionClickListener(HomeMainFragment.SectionAdapter section) {
        this.section = section;
    }
    @Override
    public void onClick(View v) {

    }
}
