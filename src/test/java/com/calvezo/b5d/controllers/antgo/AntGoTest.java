/*
 * Drives the AntGo tab of the launcher and the screens it opens against the shop server. These are
 * the waiting tasks list, the markets list, the trip authorization part, the authentication list
 * and the more-goods page. Data is seeded straight into the server's store under its lock, and
 * list rows are read through the adapter without header and footer views. Paging is driven by
 * calling the pull-up listener directly. Each test then runs the main looper until the list or the
 * store reaches the expected state.
 */
package com.calvezo.b5d.controllers.antgo;

import static com.calvezo.b5d.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.ShopTestSupport;
import com.calvezo.b5d.controllers.MainActivity;
import com.calvezo.b5d.controllers.home.GoodsInfoActivity;
import com.calvezo.b5d.controllers.home.WebViewActivity;
import com.calvezo.b5d.models.cart.Carts;
import com.calvezo.b5d.zxing.CaptureActivity;
import com.calvezo.stubserver.ShopServer;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AntGoTest {

	ShopServer server;

	/**
	 * Each test starts with a fresh server and no member logged in, so tests that need a member
	 * call login themselves.
	 */
	@Before
	public void setUp() throws Exception {
		server = ShopTestSupport.startServer();
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
	}

	/** Records the seeded code AUTH2026 (markets 1 and 2) for the member, count times. */
	private void authorize(int count) {
		// Locking the store keeps these edits apart from any requests the server handles at the
		// same time.
		synchronized (server.store) {
			for (int i = 1; i <= count; i++) {
				// deepCopy leaves the seeded code unchanged; each copy gets its own auth_id and
				// belongs to user 1, which is the id that login gives the member.
				JsonObject auth = server.store.find("auth_codes", "auth_code", "AUTH2026").deepCopy();
				auth.addProperty("auth_id", i);
				auth.addProperty("user_id", 1);
				auth.addProperty("add_time", 1765000000);
				server.store.list("auths").add(auth);
			}
		}
	}

	/** Copies of order 9002 (market 2) from id 9101 on, waiting for a buyer. */
	private void addWaitingOrders(int count) {
		synchronized (server.store) {
			for (int i = 0; i < count; i++) {
				// Each copy keeps order 9002's goods and gets a new id, so 10 copies run from 9101
				// to 9110.
				JsonObject order = server.store.find("orders", "order_id", "9002").deepCopy();
				order.addProperty("order_id", String.valueOf(9101 + i));
				order.addProperty("market_id", "2");
				server.store.list("orders").add(order);
			}
		}
	}

	private JsonObject order(String id) {
		return server.store.find("orders", "order_id", id);
	}

	/** The launcher on its AntGo tab, with one of its three parts chosen. */
	private MainActivity openAntGo(int radioId) {
		// Tab index 1 is the AntGo tab, and the radio click then picks one part inside it.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		activity.findViewById(radioId).performClick();
		return activity;
	}

	private static ListView list(Activity activity, int id) {
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	private static int rows(ListView list) {
		// A list with no adapter yet counts as empty; otherwise header and footer views are left
		// out of the count.
		return list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static View row(ListView list, int i) {
		// i counts data rows only, so the header count is added to reach the adapter position.
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@SuppressWarnings("unchecked")
	private static void pullUp(Activity activity, int id) throws Exception {
		PullToRefreshListView view = (PullToRefreshListView) activity.findViewById(id);
		Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		field.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<ListView>) field.get(view)).onPullUpToRefresh(view);
	}

	/**
	 * A dialog matches when it is still showing and either its title or its message equals the
	 * text.
	 */
	private static boolean alertShown(String text) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && dialog.isShowing()) {
				ShadowAlertDialog shadow = shadowOf((AlertDialog) dialog);
				if (text.equals(String.valueOf(shadow.getTitle())) || text.equals(String.valueOf(shadow.getMessage()))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Each call takes the next started activity off the shadow's queue, so successive calls check
	 * successive starts.
	 */
	private static Intent nextStarted(Activity activity, Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void waitingTasksPageOpenGoodsAndTakeATask() throws Exception {
		ShopTestSupport.login(server);
		authorize(1);
		// Together with the three orders the authorization already shows, this makes 13 waiting
		// orders: a first page of 10, and 12 in all once one is taken.
		addWaitingOrders(10);
		MainActivity activity = openAntGo(R.id.radioTasksForAntGoMain);
		ListView list = list(activity, R.id.pullToRefreshAntGoList);
		waitFor(() -> rows(list) == 10);
		assertEquals("资生堂防晒霜", text(row(list, 0), R.id.tvGoodsNameForListItemAntGo));
		assertEquals("￥128.00", text(row(list, 0), R.id.tvGoodsPriceForListItemAntGo));

		list.performItemClick(row(list, 0), 1, 0);
		Intent goods = nextStarted(activity, GoodsInfoActivity.class);
		assertEquals("1", goods.getStringExtra("goods_id"));
		assertTrue(goods.getBooleanExtra("isAntGo", false));
		assertEquals("资生堂防晒霜", ((Carts) goods.getSerializableExtra("carts")).getTitle());

		row(list, 0).findViewById(R.id.btTakeTaskForListItemAntGo).performClick();
		// The store changes on a server thread, so the test waits for it instead of asserting at
		// once.
		waitFor(() -> "3".equals(order("9001").get("statusdetail").getAsString()));
		assertEquals(1, order("9001").get("buyer_id").getAsInt());
		assertEquals("1", order("9001").get("mark_status").getAsString());
		// The first page reloads without the taken order, so row 0 changes while the count stays
		// at ten.
		waitFor(() -> rows(list) == 10 && !"资生堂防晒霜".equals(text(row(list, 0), R.id.tvGoodsNameForListItemAntGo)));

		pullUp(activity, R.id.pullToRefreshAntGoList);
		// The second page adds the last two of the twelve remaining orders.
		waitFor(() -> rows(list) == 12);
		// Everything is shown: pulling up (which would load an empty page) is off, pulling down stays.
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START,
				((PullToRefreshListView) activity.findViewById(R.id.pullToRefreshAntGoList)).getMode());
	}

	@Test
	public void loggedOutTasksShowTheEmptyViewWithItsTwoButtons() throws Exception {
		MainActivity activity = openAntGo(R.id.radioTasksForAntGoMain);
		// The empty view's buttons exist only once the load has been handled, hence the wait.
		waitFor(() -> activity.findViewById(R.id.btGroutForFragmentListViewEmpty) != null);
		assertTrue(activity.findViewById(R.id.btGroutForFragmentListViewEmpty).isShown());
		activity.findViewById(R.id.btGroutForFragmentListViewEmpty).performClick();
		nextStarted(activity, GroupAuthenticationActivity.class);
		activity.findViewById(R.id.btAuthenticationForFragmentListViewEmpty).performClick();
		nextStarted(activity, AuthenticationListViewActivity.class);
	}

	@Test
	public void groupAuthenticationAuthorizesAndTheWaitingListReloads() throws Exception {
		ShopTestSupport.login(server);
		MainActivity activity = openAntGo(R.id.radioTasksForAntGoMain);
		waitFor(() -> activity.findViewById(R.id.btGroutForFragmentListViewEmpty) != null);
		activity.findViewById(R.id.btGroutForFragmentListViewEmpty).performClick();
		// The request is kept so that its intent starts the authentication screen and later
		// carries the result back.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();

		GroupAuthenticationActivity group = Robolectric.buildActivity(GroupAuthenticationActivity.class, request.intent)
				.setup().get();
		((EditText) group.findViewById(R.id.etBarCodeForGroupAuthentication)).setText("WRONG");
		group.findViewById(R.id.btSureForGroupAuthentication).performClick();
		// An unknown code shows an alert, leaves the screen open and records nothing.
		waitFor(() -> alertShown("授权码无效"));
		assertFalse(group.isFinishing());
		assertEquals(0, server.store.list("auths").size());

		((EditText) group.findViewById(R.id.etBarCodeForGroupAuthentication)).setText("AUTH2026");
		group.findViewById(R.id.btSureForGroupAuthentication).performClick();
		waitFor(group::isFinishing);
		// The result code equals the request-code constant, and that value is passed back to the
		// launcher below so that its list reloads.
		assertEquals(Constants.RequestCode.GroupAuthentication, shadowOf(group).getResultCode());
		assertEquals(1, server.store.list("auths").size());

		shadowOf(activity).receiveResult(request.intent, Constants.RequestCode.GroupAuthentication, null);
		ListView list = list(activity, R.id.pullToRefreshAntGoList);
		// The seeded code covers markets 1 and 2, whose waiting orders fill three rows.
		waitFor(() -> rows(list) == 3);
	}

	@Test
	public void takingAnOrderAlreadyTakenShowsTheServersMessage() throws Exception {
		ShopTestSupport.login(server);
		authorize(1);
		MainActivity activity = openAntGo(R.id.radioTasksForAntGoMain);
		ListView list = list(activity, R.id.pullToRefreshAntGoList);
		waitFor(() -> rows(list) == 3);
		// Marks order 9001 as taken after the list has loaded, so the app's take request meets an
		// order the server refuses.
		synchronized (server.store) {
			order("9001").addProperty("statusdetail", "3");
		}
		row(list, 0).findViewById(R.id.btTakeTaskForListItemAntGo).performClick();
		waitFor(() -> alertShown("订单已被接走"));
		assertFalse(order("9001").has("buyer_id"));
	}

	@Test
	public void marketsArePagedAndOpenTheirIntroPage() throws Exception {
		synchronized (server.store) {
			// Nine copies of market 3, with ids 4 to 12, on top of the three seeded markets make
			// 12: ten on the first page and two after paging.
			for (int i = 4; i <= 12; i++) {
				JsonObject market = server.store.find("markets", "market_id", "3").deepCopy();
				market.addProperty("market_id", String.valueOf(i));
				server.store.list("markets").add(market);
			}
		}
		MainActivity activity = openAntGo(R.id.radioMarketsForAntGoMain);
		ListView list = list(activity, R.id.shopListForShopList);
		waitFor(() -> rows(list) == 10);
		assertEquals("东京银座三越", text(row(list, 0), R.id.tvShopNameForListItem));

		row(list, 0).findViewById(R.id.linearShopForListItem).performClick();
		Intent web = nextStarted(activity, WebViewActivity.class);
		// The intro link is built from the server's base URL and the market id.
		assertEquals(server.baseUrl() + "market/1", web.getStringExtra("link"));
		assertEquals("市场详情", web.getStringExtra("bar_title"));

		pullUp(activity, R.id.shopListForShopList);
		// Advancing the looper's clock runs posted work delayed by up to half a second, which
		// plain idling leaves queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		waitFor(() -> rows(list) == 12);
	}

	@Test
	public void tripAuthorizationScansTheCodeAndNeedsTheAgreeBox() throws Exception {
		ShopTestSupport.login(server);
		MainActivity activity = openAntGo(R.id.radioTripForAntGoMain);
		// The form part must be visible before its buttons are used.
		waitFor(() -> activity.findViewById(R.id.linearExecute).getVisibility() == View.VISIBLE);

		activity.findViewById(R.id.btScanningCodeForGroupExecute).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		// Delivers a scan result as the capture screen would return it; the code parameter of the
		// scanned link ends up in the field.
		shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
				new Intent().putExtra("result", "antbuy://travelAuth?code=AUTH2026"));
		assertEquals("AUTH2026", text(activity.findViewById(R.id.linearExecute), R.id.etBarCodeForGroupExecute));

		activity.findViewById(R.id.btSureForGroupExecute).performClick();
		// Without the agree box checked, the app only shows a toast and sends nothing, as the
		// empty auths list shows.
		assertEquals("请先勾选同意代购协议", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.store.list("auths").size());

		((CheckBox) activity.findViewById(R.id.ckbAgreeForGroupExecute)).setChecked(true);
		activity.findViewById(R.id.btSureForGroupExecute).performClick();
		// After success the form is hidden and the list of authorized markets is built, so that
		// list's view may not exist at first.
		waitFor(() -> activity.findViewById(R.id.shopListForAuthorizationSuccess) != null);
		assertEquals(View.GONE, activity.findViewById(R.id.linearExecute).getVisibility());
		// The two rows are markets 1 and 2, the markets the code covers.
		waitFor(() -> rows(list(activity, R.id.shopListForAuthorizationSuccess)) == 2);
		assertEquals("AUTH2026", server.store.list("auths").get(0).getAsJsonObject().get("auth_code").getAsString());
	}

	@Test
	public void routeMarketsTakeAnOrderAndOpenTheMarketsMoreGoods() throws Exception {
		ShopTestSupport.login(server);
		authorize(1);
		MainActivity activity = openAntGo(R.id.radioTripForAntGoMain);
		waitFor(() -> activity.findViewById(R.id.shopListForAuthorizationSuccess) != null
				&& rows(list(activity, R.id.shopListForAuthorizationSuccess)) == 2);
		ListView list = list(activity, R.id.shopListForAuthorizationSuccess);
		// Each market row holds a group of its waiting goods, and market 1 starts with two.
		View market = row(list, 0);
		assertEquals("东京银座三越", text(market, R.id.tvShopNameForListItemAuthorizationSuccess));
		ViewGroup goods = (ViewGroup) market.findViewById(R.id.linearGoods);
		assertEquals(2, goods.getChildCount());
		assertEquals("15.00", text(goods.getChildAt(0), R.id.tvGoodsCommissionForAuthorizationSuccess));

		market.findViewById(R.id.linearShopForListItemAuthorizationSuccess).performClick();
		assertEquals(server.baseUrl() + "market/1", nextStarted(activity, WebViewActivity.class).getStringExtra("link"));
		market.findViewById(R.id.linearShopGoodsMoreForListItemAuthorizationSuccess).performClick();
		Intent more = nextStarted(activity, AuthorizationShopMoreGoodsActivity.class);
		assertEquals("1", more.getStringExtra("shop_id"));

		// Taking an order from the market row updates the server and reloads, leaving market 1 one
		// goods while both markets stay listed.
		goods.getChildAt(0).findViewById(R.id.tvPanicBuyingForAuthorizationSuccess).performClick();
		waitFor(() -> alertShown("抢单成功"));
		assertEquals(1, order("9001").get("buyer_id").getAsInt());
		waitFor(() -> ((ViewGroup) row(list, 0).findViewById(R.id.linearGoods)).getChildCount() == 1);
		assertEquals(2, rows(list));

		// The more-goods page for shop 1 then lists only the order still waiting there.
		AuthorizationShopMoreGoodsActivity page = Robolectric.buildActivity(AuthorizationShopMoreGoodsActivity.class, more)
				.setup().get();
		ListView tasks = list(page, R.id.pullToRefreshAntGoList);
		waitFor(() -> rows(tasks) == 1);
		assertEquals("明治巧克力", text(row(tasks, 0), R.id.tvGoodsNameForListItemAntGo));
	}

	@Test
	public void authenticationListIsPaged() throws Exception {
		ShopTestSupport.login(server);
		// Twelve authorizations give a first page of ten, and the other two arrive after pulling
		// up.
		authorize(12);
		AuthenticationListViewActivity activity = Robolectric.buildActivity(AuthenticationListViewActivity.class)
				.setup().get();
		ListView list = list(activity, R.id.pullToRefreshAuthenticationList);
		waitFor(() -> rows(list) == 10);
		assertEquals("AUTH2026", text(row(list, 0), R.id.tvCodeForListItemAuthentication));
		assertEquals("国家/地区日本", text(row(list, 0), R.id.tvCountriesForListItemAuthentication));
		pullUp(activity, R.id.pullToRefreshAuthenticationList);
		waitFor(() -> rows(list) == 12);
	}

	@Test
	public void personalTripPageOpens() throws Exception {
		// Only checks that the page starts and sets its action bar title.
		PersonalTripActivity activity = Robolectric.buildActivity(PersonalTripActivity.class).setup().get();
		assertEquals("自由行", activity.getActionBar().getTitle());
	}
}
