/*
 * Resets the home fragment's spinner to its first entry and hides the overlay view.
 */
package com.calvezo.b5d.controllers.home;

import android.view.View;

class ClearSelectionClickListener implements View.OnClickListener {
    final HomeMainFragment fragment;
    ClearSelectionClickListener(HomeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.spinner.setSelection(0);
        fragment.overlay.setVisibility(View.GONE);
    }
}
