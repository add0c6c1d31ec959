/*
 * Loads the member's authorizations from APIBuyerRequest.authList in pages of
 * Constants.App.PageSize and lists each one's code, countries and time. Each pull, and the first
 * load in onCreate, sets pageIndex and then calls loadAuthList. loadAuthList hands this screen and
 * a fresh progress dialog to AuthenticationListCallback. The adapter draws its rows straight from
 * authList.
 */
package com.calvezo.b5d.controllers.antgo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.service.APIBuyerRequest;
import com.calvezo.b5d.utils.StringUtil;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The member's authorizations, page by page: pull down reloads from offset 0, pull up appends.
 */
public class AuthenticationListViewActivity extends YCBaseFragmentActivity {

    /**
     * An item offset, not a page number: pull up sets it to the count already held, so 20 loaded
     * rows ask for the rows from 20 on.
     */
    int pageIndex = 0;
    List<JSONObject> authList = new ArrayList<JSONObject>();
    AuthenticationListAdapter listAdapter;
    ListView list;
    PullToRefreshListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_list_view);
        if (getActionBar() != null) {
            getActionBar().setTitle(getString(R.string.title_activity_authentication_list));
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        listView = (PullToRefreshListView) findViewById(R.id.pullToRefreshAuthenticationList);
        list = listView.getRefreshableView();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 0;
                loadAuthList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull up keeps the rows already held and asks for the next page starting just
                // past them.
                pageIndex = authList.size();
                loadAuthList();
            }
        });
        // The first load runs with pageIndex still 0.
        loadAuthList();
    }

    private void loadAuthList() {
        APIBuyerRequest.authList(mContext, pageIndex, Constants.App.PageSize,
                new AuthenticationListCallback(this, SystemUtil.showProgress(mContext)));
    }

    /**
     * No extras are read for this screen.
     */
    @Override
    protected void bindParam(Bundle savedInstanceState) {

    }

    /**
     * One row per authorization: its code, the countries it covers and when it was added.
     */
    class AuthenticationListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return authList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row is reused, and all three of its texts are overwritten below.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.list_item_authentication, null);
            }
            // Rows are read from authList by position, so this index and getCount stay in step.
            JSONObject auth = authList.get(i);
            // A missing countries array becomes the string "null", which Gson turns into a null
            // list; the row then shows the label with nothing after it.
            List<String> countries = new Gson().fromJson(String.valueOf(auth.optJSONArray("countries")),
                    new StringListTypeToken(this).getType());
            ((TextView) view.findViewById(R.id.tvCodeForListItemAuthentication)).setText(auth.optString("auth_code"));
            ((TextView) view.findViewById(R.id.tvCountriesForListItemAuthentication)).setText(getString(R.string.countries)
                    + (countries == null ? "" : TextUtils.join("、", countries)));
            ((TextView) view.findViewById(R.id.tvTimeForListItemAuthentication)).setText(StringUtil.getStrTime(auth.optLong("add_time")));
            return view;
        }
    }
}
