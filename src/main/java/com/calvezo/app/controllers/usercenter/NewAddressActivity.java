package com.calvezo.app.controllers.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragment;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.models.user.Address;
import com.calvezo.b5d.service.ApiUserCenterRequest;

/**
 * Address form: "isNew" adds an address, otherwise the "address" extra is edited. The region is
 * picked in LocationActivity.
 */
public class NewAddressActivity extends YCBaseFragmentActivity {

	boolean isNew;
	Address address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_address);
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setTitle(getString(R.string.tube_address));
		}
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.containerForNewAddress, new NewAddressFragment()).commit();
		}
	}

	@Override
	protected void bindParam(Bundle bundle) {
		isNew = bundle.getBoolean("isNew", true);
		address = (Address) bundle.getSerializable("address");
	}

	public static class NewAddressFragment extends YCBaseFragment {

		EditText nameEdit, mobileEdit, streetEdit;
		TextView regionView;
		Address address;
		boolean isNew;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fragment_new_address, container, false);
			nameEdit = (EditText) view.findViewById(R.id.etNameForNewAddress);
			mobileEdit = (EditText) view.findViewById(R.id.etMobileForNewAddress);
			streetEdit = (EditText) view.findViewById(R.id.etStreetForNewAddress);
			regionView = (TextView) view.findViewById(R.id.tvRegionForNewAddress);
			isNew = ((NewAddressActivity) getActivity()).isNew;
			address = ((NewAddressActivity) getActivity()).address;
			if (address == null) {
				address = new Address();
			} else {
				nameEdit.setText(address.getName());
				mobileEdit.setText(address.getMobile());
				streetEdit.setText(address.getAddress());
				showRegion();
			}
			regionView.setOnClickListener(new OpenLocationClickListener(this));
			view.findViewById(R.id.btnSaveForNewAddress).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					save();
				}
			});
			return view;
		}

		private void showRegion() {
			regionView.setText(address.getProvince_name() + " " + address.getCity_name() + " " + address.getArea_name());
		}

		void save() {
			address.setName(nameEdit.getText().toString());
			address.setMobile(mobileEdit.getText().toString());
			address.setAddress(streetEdit.getText().toString());
			if (isNew) {
				ApiUserCenterRequest.addAddress(mContext, address, new AddAddressCallback(this));
			} else {
				ApiUserCenterRequest.editAddress(mContext, address, new EditAddressCallback(this));
			}
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (requestCode == Constants.RequestCode.GoToLocation && resultCode == Activity.RESULT_OK) {
				Address region = (Address) data.getSerializableExtra("address");
				address.setProvince_id(region.getProvince_id());
				address.setProvince_name(region.getProvince_name());
				address.setCity_id(region.getCity_id());
				address.setCity_name(region.getCity_name());
				address.setArea_id(region.getArea_id());
				address.setArea_name(region.getArea_name());
				showRegion();
			}
		}
	}
}
