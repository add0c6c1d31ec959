/*
 * Deletes one search-history entry when its remove control is tapped.
 */
package com.calvezo.b5d.controllers.home;

import android.view.View;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.utils.FilesUtil;

class HistoryRemoveClickListener implements View.OnClickListener {
    final SearchActivity.SearchHistoryAdapter adapter;
    /**
     * The row index captured when this listener was built; it is used as is on click.
     */
    final int position;
    HistoryRemoveClickListener(SearchActivity.SearchHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        adapter.activity.historyItems.remove(position);
        adapter.activity.historyAdapter.notifyDataSetChanged();
        // When the last entry is removed, the clear-history view is hidden.
        if (adapter.activity.historyItems.size() == 0) {
            adapter.activity.clearHistoryView.setVisibility(View.GONE);
        }
        // Saved after the change under the search-history file name plus userId, so the removal is
        // kept in the stored copy.
        FilesUtil.saveToFile(adapter.activity.historyItems, Constants.App.file_name_searchHistory + adapter.activity.userId);
    }
}
