/*
 * Tests the cart fragment hosted in the cart screen and in the main tabs, against a stub server
 * whose carts table the tests seed directly. The fragment asks a price page for the checked rows'
 * total whenever the selection changes, so tests run that page through answerPricePage and read
 * the price after its result comes back. Edit mode changes quantities on screen and saves them on
 * leaving; delete removes the checked rows and drops pending edits. Checkout passes the checked
 * rows and the default address to the order preview. addCartRow is reused by the order preview
 * tests.
 */
package com.calvezo.shop.controllers.cart;

import static com.calvezo.b5d.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.calvezo.app.controllers.usercenter.LoginActivity;
import com.calvezo.b5d.AntGoApplication;
import com.calvezo.b5d.R;
import com.calvezo.b5d.ShopTestSupport;
import com.calvezo.b5d.controllers.MainActivity;
import com.calvezo.b5d.controllers.home.GoodsInfoActivity;
import com.calvezo.b5d.models.cart.Carts;
import com.calvezo.stubserver.ShopServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class CartMainFragmentTest {

	ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopTestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A row as ApiCart/addCart stores it, for the seeded member. */
	static void addCartRow(ShopServer server, int cartId, String title, double price, int num) {
		JsonObject row = new JsonObject();
		row.addProperty("cart_id", cartId);
		row.addProperty("user_id", 1);
		row.addProperty("product_id", 100 + cartId);
		row.addProperty("goods_id", 10 + cartId);
		row.addProperty("title", title);
		row.addProperty("pic", "");
		row.addProperty("spec", "红色");
		row.addProperty("region", "日本");
		row.addProperty("price", price);
		row.addProperty("num", num);
		server.store.list("carts").add(row);
	}

	private CartActivity openCart(int rows) {
		CartActivity activity = Robolectric.buildActivity(CartActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.lvPullToRefreshCart);
		// Rows arrive after setup; settle then lets the ListView lay out its children, since
		// getChildCount counts only laid-out rows.
		waitFor(() -> list.getAdapter() != null);
		settle();
		assertEquals(rows, list.getChildCount());
		return activity;
	}

	/** Runs the price page the fragment started and hands its result back; returns the ids it asked for. */
	static String answerPricePage(android.app.Activity host) {
		// The host starts the price page for a result; this plays that page out in full and
		// returns its result to the host.
		ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(CartPriceActivity.class.getName(), request.intent.getComponent().getClassName());
		CartPriceActivity page = Robolectric.buildActivity(CartPriceActivity.class, request.intent).setup().get();
		waitFor(page::isFinishing);
		// Robolectric also records a for-result start in the plain started list; popping it here
		// keeps later getNextStartedActivity checks from seeing the price page.
		shadowOf(host).getNextStartedActivity();
		shadowOf(host).receiveResult(request.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		return request.intent.getStringExtra("cart_ids");
	}

	/** Lets the list redraw (a frame passes). */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(android.app.Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private int storedNum(int cartId) {
		// Quantity as stored on the server, used to prove whether an edit was saved.
		return server.store.find("carts", "cart_id", "" + cartId).get("num").getAsInt();
	}

	@Test
	public void loggedOutShowsLoginEntryThatOpensLogin() {
		CartActivity activity = Robolectric.buildActivity(CartActivity.class).setup().get();
		// Logged out, both the cart layout and the empty text are hidden, leaving the login entry.
		assertEquals(View.GONE, activity.findViewById(R.id.layoutCartMain).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.tvNoProduct).getVisibility());
		activity.findViewById(R.id.tvWeiboLogin).performClick();
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The login screen is opened with a type extra of 2.
		assertEquals(2, login.getIntExtra("type", 0));
	}

	@Test
	public void listsRowsAllCheckedAndPricesTheSelection() throws Exception {
		ShopTestSupport.login(server);
		addCartRow(server, 7, "蓝牙耳机", 9.9, 2);
		addCartRow(server, 9, "保温杯", 5, 1);
		CartActivity activity = openCart(2);
		ListView list = activity.findViewById(R.id.lvPullToRefreshCart);
		View row = list.getChildAt(0);
		assertEquals("蓝牙耳机", text(row, R.id.tvTitleCart));
		assertEquals("红色", text(row, R.id.tvGoodsCart));
		assertEquals("产地：日本", text(row, R.id.tvRegionCart));
		assertEquals("￥9.9", text(row, R.id.tvPriceCartitem));
		assertEquals("2", text(row, R.id.tvNumSizeCartItem));
		assertTrue(((CheckBox) row.findViewById(R.id.cbxCarItem)).isChecked());
		// Every row starts checked, so the buy button counts both.
		assertEquals("结算(2)", text(activity, R.id.btnBuyOrder));
		assertEquals("7,9", answerPricePage(activity));
		// 9.9 × 2 + 5 × 1 = 24.80, shown with two decimals once the price page answers.
		assertEquals("￥24.80", text(activity, R.id.tvPriceCart));

		// Unchecking cart 7 leaves only cart 9: count 1, select-all off, price 5.00.
		row.findViewById(R.id.cbxCarItem).performClick();
		assertEquals("结算(1)", text(activity, R.id.btnBuyOrder));
		assertFalse(((CheckBox) activity.findViewById(R.id.cbxAll)).isChecked());
		assertEquals("9", answerPricePage(activity));
		assertEquals("￥5.00", text(activity, R.id.tvPriceCart));

		// Select-all re-checks both rows and asks for both ids again.
		activity.findViewById(R.id.cbxAll).performClick();
		assertEquals("7,9", answerPricePage(activity));
		assertEquals("￥24.80", text(activity, R.id.tvPriceCart));
	}

	@Test
	public void cartTabShowsEmptyTextThenReloadsWhenGoodsWereAdded() throws Exception {
		ShopTestSupport.login(server);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabs = main.findViewById(android.R.id.tabhost);
		// Tab 2 holds the cart; with no rows the empty text shows and the list is hidden.
		tabs.setCurrentTab(2);
		waitFor(() -> main.findViewById(R.id.tvNoProduct).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, main.findViewById(R.id.lvPullToRefreshCart).getVisibility());

		addCartRow(server, 3, "保温杯", 5, 1);
		((AntGoApplication) main.getApplication()).cartGoodsChange = true;
		tabs.setCurrentTab(0);
		tabs.setCurrentTab(2);
		ListView list = main.findViewById(R.id.lvPullToRefreshCart);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals(View.GONE, main.findViewById(R.id.tvNoProduct).getVisibility());
		assertFalse(((AntGoApplication) main.getApplication()).cartGoodsChange);
	}

	@Test
	public void cartTabFollowsALoginAndALogoutOnTheUserTabAndEveryTabWorksAgainWhenShownAnew() throws Exception {
		addCartRow(server, 3, "保温杯", 5, 1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabs = main.findViewById(android.R.id.tabhost);
		tabs.setCurrentTab(2);
		// Logged out at first, the cart layout stays hidden even though a row is seeded.
		assertEquals(View.GONE, main.findViewById(R.id.layoutCartMain).getVisibility());
		tabs.setCurrentTab(3);
		// A login made while the user tab (3) is showing must be picked up when the cart tab is
		// shown again.
		ShopTestSupport.login(server);
		tabs.setCurrentTab(2);
		waitFor(() -> ((ListView) main.findViewById(R.id.lvPullToRefreshCart)).getCount() == 1);
		assertEquals(View.VISIBLE, main.findViewById(R.id.layoutCartMain).getVisibility());

		tabs.setCurrentTab(3);
		main.findViewById(R.id.btnUnLogin).performClick();
		// Logout goes through a confirm dialog; idling runs what its positive button posted before
		// the cart is checked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		tabs.setCurrentTab(2);
		assertEquals(View.GONE, main.findViewById(R.id.layoutCartMain).getVisibility());

		// Two rounds check that each tab fills its content again when shown anew: a home list over
		// 3 rows with a 4-item region grid, one child in tab 1's container, 7 user entries and 5
		// order types.
		for (int round = 0; round < 2; round++) {
			tabs.setCurrentTab(0);
			waitFor(() -> ((ListView) main.findViewById(R.id.pulltorefreshHome).findViewById(android.R.id.list)).getCount() > 3
					&& ((ListView) main.findViewById(R.id.gvRegionMain)).getCount() == 4);
			tabs.setCurrentTab(1);
			waitFor(() -> ((ViewGroup) main.findViewById(R.id.antGoContainer)).getChildCount() == 1);
			tabs.setCurrentTab(3);
			assertEquals(7, ((ListView) main.findViewById(R.id.pulltorefreshUser)).getCount());
			assertEquals(5, ((GridView) main.findViewById(R.id.gvOrderTypeUserMain)).getCount());
		}
	}

	@Test
	public void editModeSavesQuantitiesNotBelowOne() throws Exception {
		ShopTestSupport.login(server);
		addCartRow(server, 7, "蓝牙耳机", 9.9, 2);
		addCartRow(server, 9, "保温杯", 5, 1);
		CartActivity activity = openCart(2);
		ListView list = activity.findViewById(R.id.lvPullToRefreshCart);
		// The editor menu item toggles edit mode: the +/− controls appear and the buy button
		// hides.
		shadowOf(activity).clickMenuItem(R.id.cart_editor);
		settle();
		View first = list.getChildAt(0);
		View second = list.getChildAt(1);
		assertEquals(View.VISIBLE, first.findViewById(R.id.tvAddCartItem).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.btnBuyOrder).getVisibility());
		// Cart 7 goes 2 + 1 + 1 − 1 = 3; cart 9 stays at 1 because a quantity never goes below
		// one.
		first.findViewById(R.id.tvAddCartItem).performClick();
		first.findViewById(R.id.tvAddCartItem).performClick();
		first.findViewById(R.id.tvLessCartItem).performClick();
		second.findViewById(R.id.tvLessCartItem).performClick();
		assertEquals("3", text(first, R.id.tvNumSizeCartItem));
		assertEquals("1", text(second, R.id.tvNumSizeCartItem));
		// a redraw keeps the edited quantity on screen
		activity.findViewById(R.id.cbxAll).performClick();
		settle();
		assertEquals("3", text(list.getChildAt(0), R.id.tvNumSizeCartItem));

		// Leaving edit mode saves the quantities; the toast marks the save's reply.
		shadowOf(activity).clickMenuItem(R.id.cart_editor);
		waitFor(() -> "编辑成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, storedNum(7));
		assertEquals(1, storedNum(9));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnBuyOrder).getVisibility());
	}

	@Test
	public void deleteRemovesTheCheckedRowsAndLeavesEditMode() throws Exception {
		ShopTestSupport.login(server);
		addCartRow(server, 7, "蓝牙耳机", 9.9, 2);
		addCartRow(server, 9, "保温杯", 5, 1);
		CartActivity activity = openCart(2);
		ListView list = activity.findViewById(R.id.lvPullToRefreshCart);
		shadowOf(activity).clickMenuItem(R.id.cart_editor);
		settle();
		// A pending +1 on cart 7 that the delete is expected to discard.
		list.getChildAt(0).findViewById(R.id.tvAddCartItem).performClick();
		// Entering edit mode left no row checked, so remove is refused with a toast.
		activity.findViewById(R.id.btnRemoveCart).performClick();
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
		// Only cart 9 is checked and removed.
		list.getChildAt(1).findViewById(R.id.cbxCarItem).performClick();
		activity.findViewById(R.id.btnRemoveCart).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		settle();
		// Cart 9 is gone from the store. Edit mode has ended, so buy is visible again, and cart 7
		// shows its stored quantity of 2.
		assertNull(server.store.find("carts", "cart_id", "9"));
		assertEquals("蓝牙耳机", text(list.getChildAt(0), R.id.tvTitleCart));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnBuyOrder).getVisibility());
		// the pending quantity edit went with the delete: the row shows the stored quantity again
		assertEquals("2", text(list.getChildAt(0), R.id.tvNumSizeCartItem));
		assertEquals(2, storedNum(7));
	}

	@Test
	public void aRecreatedCartScreenHoldsOneCart() {
		// Recreating the activity must not stack a second fragment in the container.
		CartActivity activity = Robolectric.buildActivity(CartActivity.class).setup().recreate().get();
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.container)).getChildCount());
	}

	@Test
	public void rowOpensItsGoods() throws Exception {
		ShopTestSupport.login(server);
		addCartRow(server, 7, "蓝牙耳机", 9.9, 2);
		CartActivity activity = openCart(1);
		// The price page started after loading is answered first so it doesn't linger ahead of the
		// goods screen in the started list.
		answerPricePage(activity);
		ListView list = activity.findViewById(R.id.lvPullToRefreshCart);
		list.getChildAt(0).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsInfoActivity.class.getName(), intent.getComponent().getClassName());
		// goods_id 10 + 7 = 17 from addCartRow, passed as a string, with the row's Carts object
		// alongside.
		assertEquals("17", intent.getStringExtra("goods_id"));
		assertEquals(7, ((Carts) intent.getSerializableExtra("carts")).getCart_id());
	}

	@Test
	public void checkoutNeedsACheckedRowAndPassesTheCheckedRowsAndDefaultAddress() throws Exception {
		ShopTestSupport.login(server);
		addCartRow(server, 7, "蓝牙耳机", 9.9, 2);
		addCartRow(server, 9, "保温杯", 5, 1);
		CartActivity activity = openCart(2);
		answerPricePage(activity);
		// With every row checked, select-all unchecks them all; checkout is then refused with a
		// toast and nothing starts.
		activity.findViewById(R.id.cbxAll).performClick();
		activity.findViewById(R.id.btnBuyOrder).performClick();
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		ListView list = activity.findViewById(R.id.lvPullToRefreshCart);
		settle();
		// Only cart 9 is checked. The map is keyed by cart id, so it holds one entry under 9, and
		// the address extra is the seeded default.
		list.getChildAt(1).findViewById(R.id.cbxCarItem).performClick();
		answerPricePage(activity);
		activity.findViewById(R.id.btnBuyOrder).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderPreviewActivity.class.getName(), intent.getComponent().getClassName());
		HashMap<?, ?> map = (HashMap<?, ?>) intent.getSerializableExtra("product_map");
		assertEquals(1, map.size());
		assertEquals("保温杯", ((Carts) map.get(9)).getTitle());
		assertEquals("小蚁", ((com.calvezo.b5d.models.user.Address) intent.getSerializableExtra("address")).getName());
	}
}
