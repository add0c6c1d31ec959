/*
 * Tests the order list screen after logging in to a stub server. `open` starts OrderListActivity,
 * with an optional `state` filter, and returns its fragment once the expected number of adapter
 * rows has loaded. An order is spread over several rows: title, goods, total and, when actions
 * apply, a control row. The tests filter by status, press row buttons, check the statuses the
 * server stores, and page through the list with the refresh listener. The shared `text` helper is
 * also used by the other tests in this package.
 */
package com.calvezo.app.controllers.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvezo.b5d.R;
import com.calvezo.b5d.ShopTestSupport;
import com.calvezo.b5d.controllers.AliPayActivity;
import com.calvezo.b5d.controllers.home.CommentsActivity;
import com.calvezo.b5d.controllers.usercenter.refund.RefundActivity;
import com.calvezo.stubserver.ShopServer;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopTestSupport.startServer();
		ShopTestSupport.login(server);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Reads a TextView's text by id; it assumes the view exists and is a TextView.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * `rows` counts adapter rows, not orders, and a null state leaves the extra out, so every
	 * order is listed.
	 */
	private OrderListActivity.OrderListFragment open(String state, int rows) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class);
		if (state != null)
			intent.putExtra("state", state);
		OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
		OrderListActivity.OrderListFragment fragment = (OrderListActivity.OrderListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
		ShopTestSupport.waitFor(() -> fragment.orders.size() == rows);
		return fragment;
	}

	/**
	 * Adapter positions include the pull-to-refresh list's header views, so `position` is shifted
	 * past them.
	 */
	private static View row(OrderListActivity.OrderListFragment fragment, int position) {
		ListView list = fragment.pullRefreshList.getRefreshableView();
		return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
	}

	/**
	 * The stored `statusdetail` of an order, used to check what the screen sent to the server.
	 */
	private String sd(String orderId) {
		return server.store.find("orders", "order_id", orderId).get("statusdetail").getAsString();
	}

	@Test
	public void allOrdersAreListedFilteredAndARowOpensTheDetail() {
		// Unfiltered, the five orders give 19 rows: the cancelled 1005 has no control row (3 rows)
		// and each of the other four has 4.
		OrderListActivity.OrderListFragment fragment = open(null, 19);
		View title = row(fragment, 0);
		assertEquals("已取消", text(title, R.id.tvOrderListState));
		assertEquals("1005", text(title, R.id.tvPreviewTitleOrderNum));
		View goods = row(fragment, 1);
		assertEquals("明治巧克力", text(goods, R.id.tvTitleCart));
		assertEquals("￥58.00", text(goods, R.id.tvPriceCartitem));
		assertEquals("共1件商品  合计:￥58.00", text(row(fragment, 2), R.id.tvShopProductNum));
		assertEquals("待评价", text(row(fragment, 3), R.id.tvOrderListState));

		ListView list = fragment.pullRefreshList.getRefreshableView();
		// Clicking any row of an order opens its detail; here the goods row of 1005 passes
		// `order_id` 1005.
		list.performItemClick(goods, list.getHeaderViewsCount() + 1, 0);
		Intent info = shadowOf(fragment.getActivity()).getNextStartedActivity();
		assertEquals(OrderInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("1005", info.getStringExtra("order_id"));

		GridView types = fragment.getView().findViewById(R.id.gvOrderType);
		// Grid cell 3 sets `orderType` to "3" and reloads to the one order in that state, 1003, as
		// four rows.
		types.performItemClick(types.getChildAt(3), 3, 3);
		ShopTestSupport.waitFor(() -> fragment.orders.size() == 4);
		assertEquals("3", fragment.orderType);
		assertEquals("1003", text(row(fragment, 0), R.id.tvPreviewTitleOrderNum));
		types.performItemClick(types.getChildAt(5), 5, 5);
		// Cell 5 matches no order, so the list is hidden and the no-data view is shown instead.
		ShopTestSupport.waitFor(() -> fragment.noDataView.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, fragment.pullRefreshList.getVisibility());
	}

	@Test
	public void theStatusCellsOfTheUserTabOpenTheirFilter() {
		// State "2" lists only 1002, whose control row offers cancel but not pay.
		OrderListActivity.OrderListFragment fragment = open("2", 4);
		assertEquals("1002", text(row(fragment, 0), R.id.tvPreviewTitleOrderNum));
		View control = row(fragment, 3);
		assertEquals(View.VISIBLE, control.findViewById(R.id.btnCancelOrder).getVisibility());
		assertEquals(View.GONE, control.findViewById(R.id.btnPayOrder).getVisibility());
	}

	@Test
	public void aWaitingOrderIsPaidThroughThePaymentScreen() {
		OrderListActivity.OrderListFragment fragment = open("1", 4);
		// Paying asks the server for a signed payment string and opens the payment screen with it.
		row(fragment, 3).findViewById(R.id.btnPayOrder).performClick();
		ShopTestSupport.waitFor(() -> shadowOf(fragment.getActivity()).peekNextStartedActivity() != null);
		Intent pay = shadowOf(fragment.getActivity()).getNextStartedActivity();
		assertEquals(AliPayActivity.class.getName(), pay.getComponent().getClassName());
		assertTrue(pay.getStringExtra("signed_pay_string").length() > 0);
	}

	@Test
	public void cancellingAndConfirmingAskFirstThenReloadWithTheNewStatus() {
		OrderListActivity.OrderListFragment fragment = open("1", 4);
		row(fragment, 3).findViewById(R.id.btnCancelOrder).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Dismissing the confirmation with the negative button leaves order 1001 in state "1".
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals("1", sd("1001"));
		row(fragment, 3).findViewById(R.id.btnCancelOrder).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming cancels 1001, which sets `statusdetail` to "8"; 1001 was the only order in
		// state 1, so the reload shows no data.
		ShopTestSupport.waitFor(() -> fragment.noDataView.getVisibility() == View.VISIBLE);
		assertEquals("取消订单", ShadowToast.getTextOfLatestToast());
		assertEquals("8", sd("1001"));

		OrderListActivity.OrderListFragment sent = open("3", 4);
		View control = row(sent, 3);
		assertEquals(View.GONE, control.findViewById(R.id.btnComment).getVisibility());
		control.findViewById(R.id.btnConfirmReceipt).performClick();
		// Confirming receipt of 1003 sets `statusdetail` to "6" and the status text to the
		// awaiting-review value; the comment button was hidden until then.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShopTestSupport.waitFor(() -> sent.noDataView.getVisibility() == View.VISIBLE);
		assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
		assertEquals("6", sd("1003"));
		assertEquals("待评价", server.store.find("orders", "order_id", "1003").get("status").getAsString());
	}

	@Test
	public void aReceivedOrderOffersCommentAndRefund() {
		OrderListActivity.OrderListFragment fragment = open("4", 4);
		View control = row(fragment, 3);
		control.findViewById(R.id.btnComment).performClick();
		Intent comment = shadowOf(fragment.getActivity()).getNextStartedActivity();
		assertEquals(CommentsActivity.class.getName(), comment.getComponent().getClassName());
		// Both the comment and refund buttons pass the order id 1004, under different extra names.
		assertEquals("1004", comment.getStringExtra("order_item_id"));
		control.findViewById(R.id.btnRefund).performClick();
		Intent refund = shadowOf(fragment.getActivity()).getNextStartedActivity();
		assertEquals(RefundActivity.class.getName(), refund.getComponent().getClassName());
		assertEquals("1004", refund.getStringExtra("order_id"));
	}

	@Test
	public void aSentOrdersParcelIsTracked() {
		OrderListActivity.OrderListFragment fragment = open("3", 4);
		row(fragment, 3).findViewById(R.id.btnCheckCourier).performClick();
		Intent track = shadowOf(fragment.getActivity()).getNextStartedActivity();
		assertEquals("SF1234567890", track.getStringExtra("express_id"));
		// The tracking screen loads the courier steps for the passed waybill; this one has two
		// steps.
		CheckCourierActivity courier = Robolectric.buildActivity(CheckCourierActivity.class, track).setup().get();
		ShopTestSupport.waitFor(() -> courier.courierAdapter != null);
		ListView steps = courier.findViewById(R.id.lvCheckCourier);
		assertEquals(2, steps.getAdapter().getCount());
		assertEquals("快件到达深圳转运中心", text(steps.getAdapter().getView(1, null, steps), R.id.tvCourierContext));

		// For an unknown waybill no adapter is ever set, and the list only gets its empty view.
		track.putExtra("express_id", "SF0000000000");
		CheckCourierActivity unknown = Robolectric.buildActivity(CheckCourierActivity.class, track).setup().get();
		ShopTestSupport.waitFor(() -> unknown.courierListView.getEmptyView() != null);
		assertEquals(null, unknown.courierAdapter);
	}

	@Test
	public void pagesFollowTheOffsetAndPullDownStartsAgain() {
		for (int i = 0; i < 8; i++) {
			// Eight copies of 1005 with higher ids are listed first.
			JsonObject copy = server.store.find("orders", "order_id", "1005").deepCopy();
			copy.addProperty("order_id", String.valueOf(2000 + i));
			server.store.list("orders").add(copy);
		}
		// Newest first: the 8 copies (3 rows each), 1005 and 1004 make the first 10 orders.
		OrderListActivity.OrderListFragment fragment = open(null, 31);
		// `page` counts the orders loaded so far, not rows, so the first load of 10 orders leaves
		// it at 10, and both pull directions stay enabled.
		assertEquals(10, fragment.page);
		assertEquals(PullToRefreshBase.Mode.BOTH, fragment.pullRefreshList.getMode());
		new OrderListRefreshListener(fragment).onPullUpToRefresh(fragment.pullRefreshList);
		// The next page holds the three orders left, 4 rows each, so `page` becomes 13 and 12 rows
		// are added; a page shorter than 10 disables further pulls.
		ShopTestSupport.waitFor(() -> fragment.page == 13);
		assertEquals(31 + 12, fragment.orders.size());
		assertEquals(PullToRefreshBase.Mode.DISABLED, fragment.pullRefreshList.getMode());
		new OrderListRefreshListener(fragment).onPullDownToRefresh(fragment.pullRefreshList);
		// Pulling down reloads from the start: `page` is 10 again and the row count is back to 31.
		ShopTestSupport.waitFor(() -> fragment.page == 10);
		assertEquals(31, fragment.orders.size());

		// A pull that fails ends the refresh.
		server.stop();
		// With the server stopped, the refreshing flag is set before the pull, so the check that
		// it clears shows the failed request ends the refresh.
		fragment.pullRefreshList.setRefreshing(false);
		new OrderListRefreshListener(fragment).onPullDownToRefresh(fragment.pullRefreshList);
		ShopTestSupport.waitFor(() -> !fragment.pullRefreshList.isRefreshing());
	}
}
