/*
 * Runs a search on submit, then records the query at the front of the search history. Region and
 * category filters come from the tags the pickers set on countryText and classifyText.
 */
package com.calvezo.b5d.controllers.home;

import android.content.Intent;
import android.view.View;
import android.widget.SearchView;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.models.SearchItem;
import com.calvezo.b5d.utils.FilesUtil;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final SearchActivity activity;
    SearchQueryListener(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        String region = activity.countryText.getText().toString();
        String category = activity.classifyText.getText().toString();
        Intent intent = new Intent(activity.mContext, GoodsListActivity.class);
        intent.putExtra("keyword", query);
        // A region or category is sent only when its text is set. The id comes from the tag that
        // the matching picker stored.
        if (!"".equals(region)) {
            intent.putExtra("region_id", activity.countryText.getTag().toString());
        }
        if (!"".equals(category)) {
            intent.putExtra("category_id", activity.classifyText.getTag().toString());
        }
        activity.startActivity(intent);
        // keywordCounts is rebuilt from the history on each submit, only to test whether the query
        // is already in it.
        activity.keywordCounts.clear();
        for (SearchItem item : activity.historyItems) {
            activity.keywordCounts.put(item.getKeyword(), 1);
        }

        if (!activity.keywordCounts.containsKey(query) || activity.keywordCounts.size() == 0) {
            SearchItem searchItem = new SearchItem();

            // History is capped at 20. At 20 entries the last (oldest) one is dropped before the
            // new query goes to index 0, so the size stays at 20.
            if (activity.historyItems.size() == 20) {
                activity.historyItems.remove((activity.historyItems.size() - 1));
            }
            searchItem.setKeyword(query);
            activity.historyItems.add(0,searchItem);
            // Saved under the per-user file name before the adapter is notified, so the stored and
            // shown lists match.
            FilesUtil.saveToFile(activity.historyItems, Constants.App.file_name_searchHistory + activity.userId);
            activity.historyAdapter.notifyDataSetChanged();
            activity.clearHistoryView.setVisibility(View.VISIBLE);
        }

        // Returning true marks the submit as handled by this listener.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves text changes to SearchView's default handling.
        return false;
    }
}
