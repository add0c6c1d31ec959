/*
 * Jumps the home list back to its first row when tapped.
 */
package com.calvezo.b5d.controllers.home;

import android.view.View;

class BackTopClickListener implements View.OnClickListener {
    final HomeMainFragment fragment;

    BackTopClickListener(HomeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // setSelection moves to the row without a scroll animation.
        fragment.listView.setSelection(0);
    }
}
