/*
 * Returning true from onClose tells SearchView the close was handled, so its default close
 * behaviour is skipped.
 */
package com.calvezo.b5d.controllers.home;

import android.widget.SearchView;

class SearchCloseListener implements SearchView.OnCloseListener {
    final SearchActivity activity;
    SearchCloseListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClose() {
        return true;
    }
}
