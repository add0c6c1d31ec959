/*
 * Empties the search history once the user confirms the alert from ClearHistoryClickListener.
 */
package com.calvezo.b5d.controllers.home;

import android.content.DialogInterface;
import android.view.View;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.utils.FilesUtil;

class ClearHistoryConfirmListener implements DialogInterface.OnClickListener {
    final ClearHistoryClickListener listener;
    ClearHistoryConfirmListener(ClearHistoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.activity.historyItems.clear();
        // Saved right after clearing, under the search-history file name plus userId, so the
        // stored copy for that user is emptied too.
        FilesUtil.saveToFile(listener.activity.historyItems, Constants.App.file_name_searchHistory + listener.activity.userId);
        // Notified after the list is emptied and saved, so the list view redraws with no rows.
        listener.activity.historyAdapter.notifyDataSetChanged();
        listener.activity.clearHistoryView.setVisibility(View.GONE);
    }
}
