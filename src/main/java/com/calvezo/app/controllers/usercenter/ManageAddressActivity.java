package com.calvezo.app.controllers.usercenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragment;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.models.user.Address;
import com.calvezo.b5d.service.ApiUserCenterRequest;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.List;

/**
 * The member's delivery addresses. With the "isChoose" extra, making an address the default also
 * returns it to the caller as "address".
 */
public class ManageAddressActivity extends YCBaseFragmentActivity {

	boolean choose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_address);
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setTitle(getString(R.string.tube_address));
		}
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.containerForManageAddress, new ManageAddressFragment()).commit();
		}
	}

	@Override
	protected void bindParam(Bundle bundle) {
		choose = bundle.getBoolean("isChoose", false);
	}

	public static class ManageAddressFragment extends YCBaseFragment {

		View emptyView;
		ListView listView;
		AddressListAdapter adapter;
		List<Address> addresses;
		boolean choose;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			setHasOptionsMenu(true);
			View view = inflater.inflate(R.layout.fragment_manage_address, container, false);
			emptyView = view.findViewById(R.id.emptyViewForManageAddress);
			listView = (ListView) view.findViewById(R.id.lvAddress);
			listView.setOnItemClickListener(new AddressItemClickListener(this));
			choose = ((ManageAddressActivity) getActivity()).choose;
			loadAddresses(SystemUtil.showHUD(mContext, null, getString(R.string.dataLoading)));
			return view;
		}

		void loadAddresses(ProgressDialog progressDialog) {
			ApiUserCenterRequest.addresses(mContext, new AddressLoadCallback(this, progressDialog));
		}

		@Override
		public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
			inflater.inflate(R.menu.manage_address, menu);
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			if (item.getItemId() == R.id.add_address) {
				startActivityForResult(new Intent(mContext, NewAddressActivity.class).putExtra("isNew", true), 1002);
				return true;
			}
			return super.onOptionsItemSelected(item);
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (requestCode == Constants.RequestCode.AddressChange && resultCode == Activity.RESULT_OK) {
				loadAddresses(SystemUtil.showHUD(mContext, null, getString(R.string.dataLoading)));
			}
		}

		class AddressListAdapter extends BaseAdapter {

			@Override
			public int getCount() {
				return addresses.size();
			}

			@Override
			public Object getItem(int position) {
				return addresses.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_manage_address, parent, false);
				}
				Address address = addresses.get(position);
				((TextView) convertView.findViewById(R.id.tvNameForAddressItem)).setText(address.getName() + "  " + address.getMobile());
				((TextView) convertView.findViewById(R.id.tvAddressForAddressItem)).setText(address.getProvince_name()
						+ address.getCity_name() + address.getArea_name() + address.getAddress());
				convertView.findViewById(R.id.tvDefaultForAddressItem).setVisibility(address.is_default ? View.VISIBLE : View.GONE);
				convertView.setTag(address);
				return convertView;
			}
		}
	}
}
