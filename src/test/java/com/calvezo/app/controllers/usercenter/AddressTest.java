/*
 * Drives the address manager against the shop server. It covers listing the seeded address, adding
 * and editing through NewAddressActivity, the row menu for default and delete, choose mode, and
 * the empty and logged-out cases. Each test gets a fresh server, logs in where needed, opens the
 * screen through open() and polls with waitFor, because replies arrive off the main thread.
 * Assertions read both the screen and the server's stored JSON.
 */
package com.calvezo.app.controllers.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvezo.b5d.R;
import com.calvezo.b5d.ShopTestSupport;
import com.calvezo.b5d.controllers.local.LocationActivity;
import com.calvezo.b5d.models.user.Address;
import com.calvezo.stubserver.ShopServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	ShopServer server;
	ManageAddressActivity activity;
	ListView list;

	@Before
	public void setUp() throws Exception {
		server = ShopTestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Reassigns activity and list, so helpers called later act on the newest screen.
	 */
	private void open(Intent intent) {
		activity = Robolectric.buildActivity(ManageAddressActivity.class, intent).setup().get();
		list = activity.findViewById(R.id.lvAddress);
	}

	private void waitForRows(int rows) {
		// Waits for an exact row count; an adapter that is still null counts as not ready.
		ShopTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
	}

	private String row(int position, int id) {
		// Builds a new row from the adapter with no recycled view, so the row reflects the
		// adapter's data at that moment.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private void chooseAction(int position, int action) {
		// A row click opens a list dialog. As the tests use it, item 0 edits, item 1 deletes after
		// a confirm, and item 2 makes the address default or, in choose mode, returns it.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(action);
	}

	private JsonObject stored(int id) {
		// The id is matched as a string.
		return server.store.find("addresses", "address_id", String.valueOf(id));
	}

	/**
	 * With a region, the form is filled as a new address, including a region picked through
	 * LocationActivity; with null, only the street changes, as for an edit.
	 */
	private NewAddressActivity saveForm(Intent intent, String street, Address region) {
		NewAddressActivity form = Robolectric.buildActivity(NewAddressActivity.class, intent).setup().get();
		((EditText) form.findViewById(R.id.etStreetForNewAddress)).setText(street);
		if (region != null) {
			((EditText) form.findViewById(R.id.etNameForNewAddress)).setText("阿蚁");
			((EditText) form.findViewById(R.id.etMobileForNewAddress)).setText("13900000000");
			form.findViewById(R.id.tvRegionForNewAddress).performClick();
			Intent location = shadowOf(form).getNextStartedActivity();
			assertEquals(LocationActivity.class.getName(), location.getComponent().getClassName());
			assertTrue(location.getBooleanExtra("isAddress", false));
			// Delivers the region as LocationActivity's result without running that screen.
			shadowOf(form).receiveResult(location, Activity.RESULT_OK, new Intent().putExtra("address", region));
			// The picked region names are shown joined by single spaces.
			assertEquals("浙江省 杭州市 西湖区", ((TextView) form.findViewById(R.id.tvRegionForNewAddress)).getText().toString());
		}
		form.findViewById(R.id.btnSaveForNewAddress).performClick();
		// The form finishes only after the server has answered the save.
		ShopTestSupport.waitFor(form::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		return form;
	}

	@Test
	public void newAndEditedAddressesAreSavedAndListed() throws Exception {
		ShopTestSupport.login(server);
		open(new Intent());
		waitForRows(1);
		assertEquals("小蚁  13800000000", row(0, R.id.tvNameForAddressItem));
		assertEquals("广东省深圳市南山区科技园1号", row(0, R.id.tvAddressForAddressItem));

		shadowOf(activity).clickMenuItem(R.id.add_address);
		Intent add = shadowOf(activity).getNextStartedActivity();
		assertTrue(add.getBooleanExtra("isNew", false));
		Address region = new Address();
		region.setProvince_id(3);
		region.setProvince_name("浙江省");
		region.setCity_id(301);
		region.setCity_name("杭州市");
		region.setArea_id(3011);
		region.setArea_name("西湖区");
		saveForm(add, "文三路2号", region);
		// The added address becomes record 2, after the seeded record 1, and it is not the
		// default.
		assertEquals("杭州市", stored(2).get("city_name").getAsString());
		assertFalse(stored(2).get("is_default").getAsBoolean());
		// The list reloads only once the form's result reaches the manager.
		shadowOf(activity).receiveResult(add, Activity.RESULT_OK, null);
		waitForRows(2);
		// In the list, the region names and the street are joined without spaces.
		assertEquals("浙江省杭州市西湖区文三路2号", row(1, R.id.tvAddressForAddressItem));

		chooseAction(1, 0);
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertFalse(edit.getBooleanExtra("isNew", true));
		saveForm(edit, "文三路8号", null);
		assertEquals("文三路8号", stored(2).get("address").getAsString());
		// The name set when adding survives an edit that touched only the street.
		assertEquals("阿蚁", stored(2).get("name").getAsString());
	}

	@Test
	public void rowActionsMakeDefaultAndDelete() throws Exception {
		ShopTestSupport.login(server);
		// Clones the seeded record as a second, non-default address so that the list has two rows.
		JsonObject second = stored(1).deepCopy();
		second.addProperty("address_id", 2);
		second.addProperty("is_default", false);
		server.store.list("addresses").add(second);
		open(new Intent());
		waitForRows(2);
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.tvDefaultForAddressItem).getVisibility());

		// Makes row 1 the default; the wait needs both rows and the visible badge, which appear
		// once the list reloads.
		chooseAction(1, 2);
		ShopTestSupport.waitFor(() -> list.getAdapter().getCount() == 2
				&& list.getAdapter().getView(1, null, list).findViewById(R.id.tvDefaultForAddressItem).getVisibility() == View.VISIBLE);
		assertTrue(stored(2).get("is_default").getAsBoolean());
		// Only one address stays default on the server.
		assertFalse(stored(1).get("is_default").getAsBoolean());

		// Deletes row 0, the former default record 1, once the delete is confirmed.
		chooseAction(0, 1);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForRows(1);
		assertEquals(1, server.store.list("addresses").size());
		assertEquals(2, server.store.list("addresses").get(0).getAsJsonObject().get("address_id").getAsInt());
	}

	@Test
	public void chooseModeReturnsThePickedAddress() throws Exception {
		ShopTestSupport.login(server);
		open(new Intent().putExtra("isChoose", true));
		waitForRows(1);
		chooseAction(0, 2);
		ShopTestSupport.waitFor(activity::isFinishing);
		Address picked = (Address) shadowOf(activity).getResultIntent().getSerializableExtra("address");
		// Choose mode returns the Address as a serializable extra.
		assertEquals(1, picked.getAddress_id());
	}

	@Test
	public void noAddressesShowTheEmptyViewAndLoggedOutIsRefused() throws Exception {
		open(new Intent());
		// Without a login, the screen refuses with a toast.
		ShopTestSupport.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		ShopTestSupport.login(server);
		// Removes the only seeded address so the account has none.
		server.store.list("addresses").remove(0);
		open(new Intent());
		ShopTestSupport.waitFor(() -> activity.findViewById(R.id.emptyViewForManageAddress).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());
	}
}
