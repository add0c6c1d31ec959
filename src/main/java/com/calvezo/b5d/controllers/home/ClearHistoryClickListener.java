/*
 * Asks for confirmation before clearing the search history. The confirm button runs
 * ClearHistoryConfirmListener. The cancel button gets no listener.
 */
package com.calvezo.b5d.controllers.home;

import android.view.View;

import com.calvezo.b5d.R;
import com.calvezo.b5d.utils.SystemUtil;

class ClearHistoryClickListener implements View.OnClickListener {
    final SearchActivity activity;
    ClearHistoryClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SystemUtil.showAlert(activity.mContext,null,activity.getString(R.string.clean_history),activity.getString(R.string.button_confirm),new ClearHistoryConfirmListener(ClearHistoryClickListener.this),activity.getString(R.string.button_cancel),null);
    }
}
