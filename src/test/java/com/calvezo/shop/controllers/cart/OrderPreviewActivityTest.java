/*
 * Tests the order preview opened with cart rows 7 and 9, against a stub server logged in as the
 * seeded member. The preview lists address, goods, pay type, remark and totals as rows of one
 * list. Submitting posts the order, which empties the cart and opens the pay screen for a result;
 * that result closes the preview and opens the order list. Tests check the stored order's status,
 * remark, total, address and fee, the default or picked address, and that a server refusal keeps
 * the cart.
 */
package com.calvezo.shop.controllers.cart;

import static com.calvezo.b5d.ShopTestSupport.waitFor;
import static com.calvezo.shop.controllers.cart.CartMainFragmentTest.addCartRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvezo.app.controllers.usercenter.ManageAddressActivity;
import com.calvezo.app.controllers.usercenter.OrderListActivity;
import com.calvezo.b5d.R;
import com.calvezo.b5d.ShopTestSupport;
import com.calvezo.b5d.controllers.AliPayActivity;
import com.calvezo.b5d.models.cart.Carts;
import com.calvezo.b5d.models.user.Address;
import com.calvezo.stubserver.ShopServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class OrderPreviewActivityTest {

	ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopTestSupport.startServer();
		ShopTestSupport.login(server);
		addCartRow(server, 7, "蓝牙耳机", 9.9, 2);
		addCartRow(server, 9, "保温杯", 5, 1);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** An address as the account endpoints store it, for the seeded member. */
	static JsonObject addAddress(ShopServer server, int id, String name, boolean isDefault) {
		JsonObject a = new JsonObject();
		a.addProperty("address_id", id);
		a.addProperty("user_id", 1);
		a.addProperty("name", name);
		a.addProperty("mobile", "1390000000" + id);
		a.addProperty("province_name", "浙江省");
		a.addProperty("city_name", "杭州市");
		a.addProperty("area_name", "西湖区");
		a.addProperty("address", "文三路" + id + "号");
		a.addProperty("is_default", isDefault);
		server.store.list("addresses").add(a);
		return a;
	}

	/** Opens the preview as the cart's checkout does, with the cart rows 7 and 9. */
	private OrderPreviewActivity openPreview() {
		// Rows are read back from the store and converted with Gson into Carts, the shape the
		// cart's checkout passes.
		HashMap<Integer, Carts> map = new HashMap<Integer, Carts>();
		for (int id : new int[] { 7, 9 }) {
			map.put(id, new Gson().fromJson(server.store.find("carts", "cart_id", "" + id), Carts.class));
		}
		Intent intent = new Intent().putExtra("product_map", map);
		OrderPreviewActivity activity = Robolectric.buildActivity(OrderPreviewActivity.class, intent).setup().get();
		// items is filled once the preview's data has arrived.
		waitFor(() -> activity.items != null);
		return activity;
	}

	/** Row i of the preview list (the adapter draws every row afresh). */
	private static View row(Activity activity, int i) {
		ListView list = activity.findViewById(R.id.lvMarketOrderSure);
		// A null convertView makes the adapter build a fresh view on every call, so reads show the
		// current state. As the tests use them, row 0 is the address, 1 the first goods, 3 the pay
		// type, 4 the remark and 5 the totals.
		return list.getAdapter().getView(i, null, list);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(android.app.Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private JsonObject lastOrder() {
		JsonArray orders = server.store.list("orders");
		// The order that a submit just appended.
		return orders.get(orders.size() - 1).getAsJsonObject();
	}

	private static ShadowActivity.IntentForResult submit(OrderPreviewActivity activity) {
		activity.findViewById(R.id.tvMarketOrderCommit).performClick();
		// The pay screen is not started at once on the click, so the test waits for it to be
		// queued.
		waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	@Test
	public void cashOnDeliveryOrderWithFeeAndRemarkEmptiesTheCartAndOpensTheOrderList() {
		addAddress(server, 4, "张三", false);
		OrderPreviewActivity activity = openPreview();
		// The new address is not default, so the seeded default address heads the list.
		assertEquals("小蚁", text(row(activity, 0), R.id.tvNameAddressItem));
		assertEquals("蓝牙耳机", text(row(activity, 1), R.id.tvTitleOrderItem));
		// 2 + 1 pieces = 3.
		assertEquals("共3件商品", text(activity, R.id.tvMarketOrderProductNum));
		assertEquals("支付宝", text(row(activity, 3), R.id.tvPayType));

		ListView list = activity.findViewById(R.id.lvMarketOrderSure);
		// Clicking the pay-type row opens a choice dialog; item 1 switches to cash on delivery.
		list.performItemClick(row(activity, 3), 3, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("货到付款", text(row(activity, 3), R.id.tvPayType));

		row(activity, 1).findViewById(R.id.btnCommissionPriceSet).performClick();
		AlertDialog feeDialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(feeDialog).getView()).setText("5");
		feeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs what the positive button posted before the rows are read again.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("5", text(row(activity, 1), R.id.tvCommissionPrice));
		// 24.8 + 5 = 29.8 on the totals row and the footer; the stored total carries two decimals,
		// 29.80.
		assertEquals("29.8", text(row(activity, 5), R.id.tvAllAmountForOrder));
		assertEquals("￥29.8", text(activity, R.id.tvMarketOrderPrice));

		((EditText) row(activity, 4).findViewById(R.id.edtOrderPreview)).setText("周末送");
		ShadowActivity.IntentForResult pay = submit(activity);
		assertEquals(AliPayActivity.class.getName(), pay.intent.getComponent().getClassName());
		// Cash on delivery still goes through the pay screen, but with an empty signed string.
		assertEquals("", pay.intent.getStringExtra("signed_pay_string"));
		JsonObject order = lastOrder();
		// statusdetail is 2 for cash on delivery here and 1 for online pay in the next test.
		assertEquals("2", order.get("statusdetail").getAsString());
		assertEquals("周末送", order.get("remark").getAsString());
		assertEquals("29.80", order.get("total_amount").getAsString());
		assertEquals("小蚁", order.getAsJsonObject("address").get("name").getAsString());
		assertEquals("5", order.getAsJsonArray("order_goods").get(0).getAsJsonObject().get("fee").getAsString());
		// A placed order empties the cart in the store.
		assertEquals(0, server.store.list("carts").size());

		AliPayActivity payment = Robolectric.buildActivity(AliPayActivity.class, pay.intent).setup().get();
		// With nothing to sign, the pay screen finishes at once; its result, forwarded to the
		// preview, finishes it with RESULT_OK and opens the order list.
		assertTrue(payment.isFinishing());
		shadowOf(activity).receiveResult(pay.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(OrderListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pickedAddressGoesIntoAnOnlinePayOrder() {
		// With no default left, the test expects the last-added address, id 6, to head the
		// preview.
		server.store.find("addresses", "address_id", "1").addProperty("is_default", false);
		addAddress(server, 4, "张三", false);
		addAddress(server, 6, "王五", false);
		OrderPreviewActivity activity = openPreview();
		assertEquals("王五", text(row(activity, 0), R.id.tvNameAddressItem));

		ListView list = activity.findViewById(R.id.lvMarketOrderSure);
		// Clicking the address row opens the address manager in choose mode for a result; that
		// result is faked here with address 4.
		list.performItemClick(row(activity, 0), 0, 0);
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ManageAddressActivity.class.getName(), pick.intent.getComponent().getClassName());
		assertTrue(pick.intent.getBooleanExtra("isChoose", false));
		Address chosen = new Gson().fromJson(server.store.find("addresses", "address_id", "4"), Address.class);
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("address", chosen));
		assertEquals("张三", text(row(activity, 0), R.id.tvNameAddressItem));

		ShadowActivity.IntentForResult pay = submit(activity);
		JsonObject order = lastOrder();
		assertEquals("1", order.get("statusdetail").getAsString());
		assertEquals("张三", order.getAsJsonObject("address").get("name").getAsString());
		assertEquals("24.80", order.get("total_amount").getAsString());
		// Online pay: status 1, a total of 24.80 with no fee, and a signed string that names the
		// new order's id as out_trade_no.
		assertTrue(pay.intent.getStringExtra("signed_pay_string").contains("out_trade_no=\"" + order.get("order_id").getAsString() + "\""));
	}

	@Test
	public void submitWithoutAddressShowsTheServersDetailAndKeepsTheCart() {
		// With no addresses, row 0 is a placeholder tagged address, and the server's refusal is
		// shown as a dialog message.
		server.store.data.add("addresses", new JsonArray());
		OrderPreviewActivity activity = openPreview();
		assertEquals("address", row(activity, 0).getTag());
		int orders = server.store.list("orders").size();
		activity.findViewById(R.id.tvMarketOrderCommit).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "请选择收货地址".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		// Nothing was saved: the order count is unchanged and both cart rows are kept.
		assertEquals(orders, server.store.list("orders").size());
		assertEquals(2, server.store.list("carts").size());
	}
}
