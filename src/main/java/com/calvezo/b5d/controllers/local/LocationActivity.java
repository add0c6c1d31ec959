package com.calvezo.b5d.controllers.local;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.models.home.Provinces;
import com.calvezo.b5d.service.APIPublicRequest;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Province list, headed by the current city (from the last known location) with a confirm
 * shortcut. With "isAddress" the chosen province, city and area come back as "address".
 */
public class LocationActivity extends YCBaseFragmentActivity {

    String provinceName, cityName;
    List<Provinces> provinces;
    boolean isSelectAddress;
    ProgressDialog progressDialog;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loaction);
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setTitle(getString(R.string.ChooseProvince));
        }
        listView = (ListView) findViewById(R.id.lvSchool);
        locate();
        progressDialog = SystemUtil.showHUD(mContext);
        APIPublicRequest.getProvList(mContext, new ProvinceListCallback(this));
        listView.setOnItemClickListener(new ProvinceItemClickListener(this));
    }

    @Override
    protected void bindParam(Bundle bundle) {
        isSelectAddress = bundle.getBoolean("isAddress", false);
    }

    private void locate() {
        try {
            LocationManager manager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                List<android.location.Address> found = new Geocoder(mContext, Locale.CHINA)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    provinceName = found.get(0).getAdminArea();
                    cityName = found.get(0).getLocality();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Row 0 is the current-city header; the provinces follow. */
    final void showProvinces() {
        if (listView.getHeaderViewsCount() == 0) {
            View header = LayoutInflater.from(mContext).inflate(R.layout.header_location, listView, false);
            ((TextView) header.findViewById(R.id.tvCurrentCity)).setText(cityName != null ? cityName : "");
            header.findViewById(R.id.btnConfirmCity).setOnClickListener(new ConfirmClickListener(this));
            listView.addHeaderView(header);
        }
        List<String> names = new ArrayList<String>();
        for (Provinces province : provinces) {
            names.add(province.getLocal_name());
        }
        listView.setAdapter(new ArrayAdapter<String>(mContext, R.layout.list_item_location, R.id.tvListItemLocation, names));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.RequestCode.GoToLocation && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent().putExtra("address", data.getSerializableExtra("address")));
            finish();
        }
    }
}
