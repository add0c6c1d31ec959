package com.calvezo.app.controllers.usercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.models.user.Express;
import com.calvezo.b5d.service.APIPublicRequest;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.ArrayList;

/**
 * Shows the tracking steps of one parcel.
 */
public class CheckCourierActivity extends YCBaseFragmentActivity {
	ListView courierListView;
	ArrayList<Express> courierList = new ArrayList<Express>();
	CourierItemAdapter courierAdapter;
	private String expressId;
	private String expressName;

	@Override
	protected void bindParam(Bundle bundle) {
		expressId = bundle.getString("express_id");
		expressName = bundle.getString("express_name");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_courier);
		if (getActionBar() != null)
			getActionBar().setDisplayHomeAsUpEnabled(true);
		courierListView = (ListView) findViewById(R.id.lvCheckCourier);
		APIPublicRequest.expressInfo(mContext, expressName, expressId, new CourierListCallback(this, SystemUtil.showHUD(mContext)));
	}

	class CourierItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return courierList.size();
		}

		@Override
		public Object getItem(int i) {
			return courierList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			if (view == null)
				view = LayoutInflater.from(mContext).inflate(R.layout.list_item_courier, null);
			Express express = courierList.get(position);
			((TextView) view.findViewById(R.id.tvCourierTime)).setText(express.getTime());
			((TextView) view.findViewById(R.id.tvCourierContext)).setText(express.getContext());
			return view;
		}
	}
}
