/*
 * Builds the search screen: a SearchView, country and category pickers, and a history list of
 * SearchItem objects read from a file kept per user. onCreate wires each view to its listener, and
 * each listener is given this activity. onResume reloads historyItems for the current member.
 * SearchHistoryAdapter draws straight from that list, so any change to the list needs
 * notifyDataSetChanged.
 */
package com.calvezo.b5d.controllers.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.models.Member;
import com.calvezo.b5d.models.SearchItem;
import com.calvezo.b5d.utils.FilesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Keyword search with an optional category and country, and the user's search history.
 */
public class SearchActivity extends YCBaseFragmentActivity {

    TextView countryText;
    TextView classifyText;
    Map<String, Integer> keywordCounts = new HashMap<String, Integer>();
    /**
     * Shared with the adapter, and cleared and refilled on every resume.
     */
    ArrayList<SearchItem> historyItems = new ArrayList<SearchItem>();
    SearchHistoryAdapter historyAdapter;
    View clearHistoryView;
    /**
     * The member whose history is shown, taken again on each resume.
     */
    int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        SearchView searchView = (SearchView) findViewById(R.id.svSearch);
        countryText = (TextView) findViewById(R.id.tvCountrySearch);
        classifyText = (TextView) findViewById(R.id.tvClassifySearch);
        clearHistoryView = findViewById(R.id.tvClearHistory);
        ListView historyList = (ListView) findViewById(R.id.lvHistorySearch);
        historyAdapter = new SearchHistoryAdapter(this);
        historyList.setAdapter(historyAdapter);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        searchView.setOnCloseListener(new SearchCloseListener(this));
        countryText.setOnClickListener(new CountryListClickListener(this));
        classifyText.setOnClickListener(new CategoryListClickListener(this));
        historyList.setOnItemClickListener(new HistoryItemClickListener(this));
        clearHistoryView.setOnClickListener(new ClearHistoryClickListener(this));
    }

    /**
     * The screen reads no extras.
     */
    @Override
    protected void bindParam(Bundle bundle) {
    }

    /**
     * The history file is per user, so it is read again whenever the screen shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        userId = Member.getInstance(mContext).userId;
        historyItems.clear();
        // The file name is the history prefix followed by the id, so id 42 gives the prefix plus
        // "42"; a missing file leaves the list empty.
        Object file = FilesUtil.getFileObj(Constants.App.file_name_searchHistory + userId);
        if (file != null) {
            // The object must be an ArrayList or the cast throws; its elements are not checked
            // here.
            historyItems.addAll((ArrayList<SearchItem>) file);
        }
        historyAdapter.notifyDataSetChanged();
        // The clear-history control shows only while there is history.
        clearHistoryView.setVisibility(historyItems.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Static, so it holds the activity only through this field.
     */
    static class SearchHistoryAdapter extends BaseAdapter {
        final SearchActivity activity;

        SearchHistoryAdapter(SearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.historyItems.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.historyItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change when items are removed.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // Inflated against the parent without attaching it, so the row's layout params
                // apply.
                view = LayoutInflater.from(activity).inflate(R.layout.list_item_search_history, parent, false);
            }
            ((TextView) view.findViewById(R.id.tvKeywordItemSearch)).setText(activity.historyItems.get(position).getKeyword());
            // A new listener is set on each bind, so a recycled row always removes the item at its
            // current position.
            view.findViewById(R.id.ivRemoveItemSearch).setOnClickListener(new HistoryRemoveClickListener(this, position));
            return view;
        }
    }
}
