/*
 * Shows the cities of one province and passes the chosen city on to RegionListActivity. The
 * province id comes from the Address in the "address" extra when that extra is present, otherwise
 * from the "provinces_id" int extra. loadCities requests the list, and CityListCallback stores it
 * in cities and calls refreshAdapter. CityItemClickListener handles a tap, and a RESULT_OK coming
 * back from RegionListActivity is forwarded to this screen's own caller.
 */
package com.calvezo.b5d.controllers.local;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.models.home.Cities;
import com.calvezo.b5d.models.user.Address;
import com.calvezo.b5d.service.APIPublicRequest;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.List;

/**
 * 使用说明：传入一个省份id，获去该id下的城市
 */
public class CityActivity extends YCBaseFragmentActivity {

    private ListView listView;

    /**
     * Null until CityListCallback assigns the parsed list; the adapter and CityItemClickListener
     * read it by row position.
     */
    List<Cities> cities;

    private CityAdapter adapter;

    /**
     * Set only in address mode; the click listener adds the chosen city to this object before
     * passing it on.
     */
    Address address;
    /**
     * Kept so CityItemClickListener can check which extra started this screen.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loaction);
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setTitle(getString(R.string.ChooseCity));
        }
        listView = (ListView) findViewById(R.id.lvSchool);

        int province_id;
        intent = getIntent();
        if (intent.hasExtra("address")) {
            address = (Address) intent.getSerializableExtra("address");
            province_id = address.getProvince_id();
        } else {
            // A missing extra gives -1, which is passed to loadCities as it is.
            province_id = intent.getIntExtra("provinces_id", -1);
        }
        loadCities(province_id);

        setItemListener();
    }

    private void loadCities(int id) {
        ProgressDialog dialog = SystemUtil.showHUD(mContext);
        APIPublicRequest.getCityByID(mContext, id, new CityListCallback(this, dialog));
    }

    /**
     * The adapter is created only after cities has been assigned, so getCount never reads a null
     * list; later loads just refresh it.
     */
    final void refreshAdapter() {
        if (adapter == null) {
            adapter = new CityAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void bindParam(Bundle savedInstanceState) {

    }


    private class CityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cities.size();
        }

        /**
         * Clicks are resolved by position against cities, so getItem and getItemId return
         * placeholders.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new view is inflated and tagged with its holder only when no
            // view is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_location, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Cities city = cities.get(position);
            holder.label.setText(city.getLocal_name());
            return convertView;
        }

        public class ViewHolder {
            private TextView label;

            public ViewHolder(View view) {
                label = (TextView) view.findViewById(R.id.tvListItemLocation);
            }
        }
    }


    private void setItemListener() {

        listView.setOnItemClickListener(new CityItemClickListener(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for the GoToLocation request is passed up; AreaItemClickListener sets
        // that result in address mode.
        if (requestCode == Constants.RequestCode.GoToLocation &&
                resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent().putExtra("address", data.getSerializableExtra("address")));
            finish();
        }
    }
}
