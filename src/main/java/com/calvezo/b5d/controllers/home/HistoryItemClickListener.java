/*
 * Runs a past search again when a history row is tapped.
 */
package com.calvezo.b5d.controllers.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calvezo.b5d.R;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;
    HistoryItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The keyword is read from the row's tvKeywordItemSearch text, not taken from historyItems
        // by position. Only the keyword is sent, with no region or category.
        String keyword = ((TextView) view.findViewById(R.id.tvKeywordItemSearch)).getText().toString();
        Intent intent = new Intent(activity.mContext, GoodsListActivity.class);
        intent.putExtra("keyword",keyword);
        activity.startActivity(intent);
    }
}
