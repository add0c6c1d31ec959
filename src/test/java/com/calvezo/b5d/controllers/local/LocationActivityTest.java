/*
 * Walks the location picker from province to city to area, with the stub server supplying each
 * list. tap waits for a list to hold a set number of rows, checks a label and taps it. next turns
 * the intent the last screen started into a live activity of the expected class. Each activity is
 * built on its own, so the test hands every result back by hand with receiveResult, from the area
 * screen up to the province screen.
 */
package com.calvezo.b5d.controllers.local;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.calvezo.b5d.R;
import com.calvezo.b5d.ShopTestSupport;
import com.calvezo.b5d.models.user.Address;
import com.calvezo.stubserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

	ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopTestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Waits for the list's rows, checks the one at position and taps it. */
	private static void tap(Activity activity, int rows, int position, String label) {
		ListView list = activity.findViewById(R.id.lvSchool);
		// The rows arrive from the server, so the count is waited for before any row is read.
		ShopTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		TextView row = list.getAdapter().getView(position, null, list).findViewById(R.id.tvListItemLocation);
		assertEquals(label, row.getText().toString());
		list.performItemClick(null, position, 0);
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// Consuming the intent here is why the tests peek it first when they still need it for
		// receiveResult.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void provinceCityAndAreaComeBackAsTheAddress() {
		ActivityController<LocationActivity> controller = Robolectric.buildActivity(LocationActivity.class,
				new Intent().putExtra("isAddress", true)).setup();
		LocationActivity location = controller.get();
		// Position 2 of four provinces is 广东省; its city list has two rows, and 深圳市 at position 1
		// leads to two areas.
		tap(location, 4, 2, "广东省");
		Intent cityIntent = shadowOf(location).peekNextStartedActivity();
		CityActivity city = next(location, CityActivity.class);
		tap(city, 2, 1, "深圳市");
		Intent areaIntent = shadowOf(city).peekNextStartedActivity();
		RegionListActivity area = next(city, RegionListActivity.class);
		tap(area, 2, 0, "南山区");
		// Results are passed upward in order: the area's result goes to the city, then the city's
		// result goes to the province screen, which sets its own result from it.
		shadowOf(city).receiveResult(areaIntent, Activity.RESULT_OK, shadowOf(area).getResultIntent());
		shadowOf(location).receiveResult(cityIntent, Activity.RESULT_OK, shadowOf(city).getResultIntent());
		assertEquals(Activity.RESULT_OK, shadowOf(location).getResultCode());
		Address address = (Address) shadowOf(location).getResultIntent().getSerializableExtra("address");
		// The address gathers names and ids from every level, here city id 202 and area id 2021 as
		// the server gave them.
		assertEquals("广东省 202 深圳市 2021 南山区", address.getProvince_name() + " " + address.getCity_id() + " "
				+ address.getCity_name() + " " + address.getArea_id() + " " + address.getArea_name());
	}

	@Test
	public void confirmingTheCurrentCityLooksItUpByName() {
		LocationActivity location = Robolectric.buildActivity(LocationActivity.class,
				new Intent().putExtra("isAddress", true)).setup().get();
		ListView list = location.findViewById(R.id.lvSchool);
		// Waits for the province list, so the initial load is over before the names are set.
		ShopTestSupport.waitFor(() -> list.getAdapter() != null);
		// Sets the current province and city directly, then confirms, which skips the province and
		// city lists.
		location.provinceName = "浙江省";
		location.cityName = "杭州市";
		location.findViewById(R.id.btnConfirmCity).performClick();
		Intent areaIntent = shadowOf(location).peekNextStartedActivity();
		// Only the city name is passed, yet the result carries province 3, city 301 and area 3011,
		// which come from the server's lookup by name.
		assertEquals("杭州市", areaIntent.getStringExtra("city"));
		RegionListActivity area = next(location, RegionListActivity.class);
		tap(area, 1, 0, "西湖区");
		// The area screen's result is read directly, since there is no chain to pass it up.
		Address address = (Address) shadowOf(area).getResultIntent().getSerializableExtra("address");
		assertEquals("3 浙江省 301 杭州市 3011", address.getProvince_id() + " " + address.getProvince_name() + " "
				+ address.getCity_id() + " " + address.getCity_name() + " " + address.getArea_id());
	}
}
