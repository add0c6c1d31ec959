/*
 * Lists the areas of one city for address selection and returns the completed Address. It acts
 * only when started with an "address" extra. If that Address has no positive city id,
 * CityByIdCallback first looks the city up by the "city" string extra, fills in the city and then
 * calls loadAreas; otherwise loadAreas runs at once. AreaListCallback stores the result in areas
 * and sets up AreaAdapter. AreaItemClickListener writes the tapped area into address and finishes
 * with RESULT_OK.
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

import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.models.home.Areas;
import com.calvezo.b5d.models.user.Address;
import com.calvezo.b5d.service.APIPublicRequest;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.List;

public class RegionListActivity extends YCBaseFragmentActivity {

    ListView listView;
    AreaAdapter adapter;
    /**
     * Kept so AreaItemClickListener can check for the "address" extra.
     */
    Intent intent;
    /**
     * Shared with CityByIdCallback and AreaItemClickListener, which fill in the city and the area.
     */
    Address address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loaction);
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        listView = (ListView) findViewById(R.id.lvSchool);
        intent = getIntent();
        String city = intent.getStringExtra("city");
        if (intent.hasExtra("address")) {
            getActionBar().setTitle("选择地区");
            address = (Address) intent.getSerializableExtra("address");
            if (address.getCity_id() <= 0) {
                loadCityByName(city);
            } else {
                loadAreas(String.valueOf(address.getCity_id()));
            }
        }
        setItemListener();
    }

    private void setItemListener() {
        listView.setOnItemClickListener(new AreaItemClickListener(this));
    }


    private void loadCityByName(String city) {
        APIPublicRequest.getCityByName(mContext, city, new CityByIdCallback(this));
    }


    /**
     * Takes the id as a string because CityByIdCallback reads it as one from the JSON; it is
     * parsed here for the request.
     */
    final void loadAreas(String id) {
        ProgressDialog dialog = SystemUtil.showHUD(mContext);
        APIPublicRequest.getAreaByID(mContext, Integer.valueOf(id), new AreaListCallback(this, dialog));
    }


    @Override
    protected void bindParam(Bundle savedInstanceState) {

    }

    /**
     * Null until AreaListCallback assigns it; the adapter is created only after that.
     */
    List<Areas> areas;

    /**
     * Package-visible so AreaListCallback can build it once areas is set.
     */
    class AreaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return areas.size();
        }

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
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_location, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String name = areas.get(position).getLocal_name();
            holder.label.setText(name);
            return convertView;
        }

        public class ViewHolder {
            private TextView label;

            public ViewHolder(View view) {
                label = (TextView) view.findViewById(R.id.tvListItemLocation);
            }
        }
    }
}
