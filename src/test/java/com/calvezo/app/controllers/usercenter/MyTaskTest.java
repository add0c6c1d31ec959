/*
 * Robolectric tests for the member's task screen, run against a stub shop server that each test
 * starts and logs into before building MyTaskActivity. The helpers find the pager's order page (0)
 * and goods page (1) and render single adapter rows. The tests click through those rows and read
 * or change the server's `orders` store directly, both to set up a case and to check the request
 * each screen sent. Results such as 1028 after shipping and 1029 after a release are fed back into
 * the activity, and the tests check that the lists reload.
 */
package com.calvezo.app.controllers.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calvezo.b5d.R;
import com.calvezo.b5d.ShopTestSupport;
import com.calvezo.stubserver.ShopServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyTaskTest {

	/**
	 * A fresh server per test, stopped in `tearDown`, so store edits made by one test never reach
	 * another.
	 */
	private ShopServer server;
	private MyTaskActivity activity;

	@Before
	public void setUp() throws Exception {
		server = ShopTestSupport.startServer();
		ShopTestSupport.login(server);
		// `setup()` runs the activity through create, start and resume, so both pager fragments
		// exist before any test asks for them.
		activity = Robolectric.buildActivity(MyTaskActivity.class, new Intent()).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Finds a pager fragment by the tag FragmentPagerAdapter gives it, built from the pager id and
	 * the page position; the unchecked cast returns whatever type the caller assigns it to.
	 */
	private <T> T page(int position) {
		return (T) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpMyTask + ":" + position);
	}

	/**
	 * Returns the goods page only once its list holds `count` items, so callers can read rows
	 * without racing the first load.
	 */
	private TaskGoodsFragment goods(int count) {
		TaskGoodsFragment fragment = page(1);
		ShopTestSupport.waitFor(() -> fragment.goodsList.size() == count);
		return fragment;
	}

	/**
	 * Renders a fresh row view, with no view to recycle, for the given position.
	 */
	private static View row(TaskGoodsFragment fragment, int position) {
		return fragment.adapter.getView(position, null, null);
	}

	/**
	 * The live server record of an order, so changes made through it show up in later server
	 * responses.
	 */
	private JsonObject order(String id) {
		return server.store.find("orders", "order_id", id);
	}

	@Test
	public void myTasksHasOrderAndGoodsPagesAndItsMenuOpensTheHistory() {
		ViewPager pager = activity.findViewById(R.id.vpMyTask);
		assertEquals("任务订单", pager.getAdapter().getPageTitle(0));
		assertEquals("任务商品", pager.getAdapter().getPageTitle(1));
		shadowOf(activity).clickMenuItem(R.id.action_task_history);
		assertEquals(TaskHistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void taskOrdersAreListedAndARowOffersItsRelease() {
		// Page 0 holds the task orders; the assertions below expect two, with 9101 at position 1.
		TaskOrderFragment fragment = page(0);
		ShopTestSupport.waitFor(() -> fragment.orderList.size() == 2);
		View row = fragment.adapter.getView(1, null, null);
		assertEquals("资生堂防晒霜", OrderListTest.text(row, R.id.tvGoodsNameForListItemTaskOrder));
		assertEquals("已拍下", OrderListTest.text(row, R.id.tvStatusForListItemTaskOrder));
		assertEquals("￥128.00", OrderListTest.text(row, R.id.tvGoodsPriceForListItemTaskOrder));
		assertEquals("143.00", OrderListTest.text(row, R.id.tvOrderPriceForListItemTaskOrder));
		// The release button on an order row only starts the reason screen, carrying the order id;
		// nothing is sent to the server here.
		row.findViewById(R.id.btCancelForListItemTaskOrder).performClick();
		assertEquals("9101", shadowOf(activity).getNextStartedActivity().getStringExtra("orderID"));
	}

	@Test
	public void taskGoodsShowTheirActionsAndReloadAfterShipping() {
		TaskGoodsFragment fragment = goods(2);
		// Row 0 is a task whose goods were already sent, so its second button tracks the parcel
		// and the release button is hidden.
		View sent = row(fragment, 0);
		assertEquals("已购买", OrderListTest.text(sent, R.id.btnStatusForListItemGoods));
		assertEquals("查看物流", OrderListTest.text(sent, R.id.btnSentForListItemGoods));
		assertEquals(View.GONE, sent.findViewById(R.id.btnCancelTaskForListItemGoods).getVisibility());
		sent.findViewById(R.id.btnSentForListItemGoods).performClick();
		Intent track = shadowOf(activity).getNextStartedActivity();
		assertEquals(CheckCourierActivity.class.getName(), track.getComponent().getClassName());
		assertEquals("SF1234567891", track.getStringExtra("express_id"));

		// A recycled row of a goods still to ship gets the ship label back.
		View buying = fragment.adapter.getView(1, sent, null);
		assertEquals("未付款", OrderListTest.text(buying, R.id.btnStatusForListItemGoods));
		assertEquals("15.00", OrderListTest.text(buying, R.id.tvCommissionForListItemGoods));
		assertEquals(View.VISIBLE, buying.findViewById(R.id.btnCancelTaskForListItemGoods).getVisibility());
		buying.findViewById(R.id.btnSentForListItemGoods).performClick();
		Intent ship = shadowOf(activity).getNextStartedActivity();
		assertEquals(SentGoodsActivity.class.getName(), ship.getComponent().getClassName());
		assertEquals("9101", ship.getStringExtra("id"));
		// Marks 9101 as shipped in the store, as a real shipment would, so the reload that the
		// 1028 result triggers sees the new status.
		order("9101").addProperty("statusdetail", "5");
		shadowOf(activity).receiveResult(ship, 1028, null);
		// The reloaded row 1 turns from the ship label into the tracking label once the fresh data
		// arrives.
		ShopTestSupport.waitFor(() -> "查看物流".equals(OrderListTest.text(row(fragment, 1), R.id.btnSentForListItemGoods)));
	}

	@Test
	public void aPurchaseIsMarkedAndTheRowShowsIt() {
		TaskGoodsFragment fragment = goods(2);
		row(fragment, 1).findViewById(R.id.btnStatusForListItemGoods).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("标记购买状态", shadowOf(dialog).getTitle().toString());
		// Item 1 of the purchase dialog sets `mark_status` to "2", both in the fragment's list and
		// in the order's first goods entry on the server.
		shadowOf(dialog).clickOnItem(1);
		ShopTestSupport.waitFor(() -> fragment.goodsList.size() == 2 && "2".equals(fragment.goodsList.get(1).getMark_status()));
		assertEquals("已购买", OrderListTest.text(row(fragment, 1), R.id.btnStatusForListItemGoods));
		assertEquals("2", order("9101").getAsJsonArray("order_goods").get(0).getAsJsonObject().get("mark_status").getAsString());
	}

	@Test
	public void aReleasedTaskNeedsAReasonAndLeavesTheLists() {
		TaskGoodsFragment fragment = goods(2);
		TaskOrderFragment orders = page(0);
		ShopTestSupport.waitFor(() -> orders.orderList.size() == 2);
		// 9101 is the member's only running task once 9102 goes to another buyer.
		order("9102").addProperty("buyer_id", 3);
		row(fragment, 1).findViewById(R.id.btnCancelTaskForListItemGoods).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		MyTaskCancelReasonActivity reason = Robolectric.buildActivity(MyTaskCancelReasonActivity.class, intent).setup().get();
		// Submitting with no reason only shows a toast; the screen stays open and nothing is sent.
		reason.findViewById(R.id.btnSubmitCancelTask).performClick();
		assertEquals("请选择放弃原因", ShadowToast.getTextOfLatestToast());
		assertFalse(reason.isFinishing());

		reason.reasonView.performClick();
		// Item 3 is the free-text reason, which reveals the layout for typing it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertEquals("其他原因", reason.reasonView.getText().toString());
		assertEquals(View.VISIBLE, reason.otherLayout.getVisibility());
		((EditText) reason.findViewById(R.id.edtOtherCancelTask)).setText("航班取消");
		reason.findViewById(R.id.btnSubmitCancelTask).performClick();
		// A release that succeeds finishes the screen with 1029, and the server clears the buyer
		// and stores the typed reason.
		ShopTestSupport.waitFor(reason::isFinishing);
		assertEquals(1029, shadowOf(reason).getResultCode());
		assertEquals("2", order("9101").get("statusdetail").getAsString());
		assertEquals("航班取消", order("9101").get("release_reason").getAsString());
		assertNull(order("9101").get("buyer_id"));

		shadowOf(activity).receiveResult(intent, 1029, null);
		ShopTestSupport.waitFor(() -> fragment.goodsList.isEmpty());
		// The orders page is given the 1029 result directly, with an arbitrary request code.
		orders.onActivityResult(999, 1029, null);
		ShopTestSupport.waitFor(() -> orders.orderList.isEmpty());
		for (ListView list : new ListView[] { fragment.listView.getRefreshableView(), orders.listView.getRefreshableView() }) {
			// The adapter count includes header and footer views, so those are subtracted before
			// checking that no data rows remain.
			assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
			assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
		}
	}

	@Test
	public void aShippedTaskCannotBeReleased() {
		// Order 9102 still belongs to the member, whose id is 1, but is past the stage where it
		// can be released.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTaskCancelReasonActivity.class).putExtra("orderID", "9102");
		MyTaskCancelReasonActivity reason = Robolectric.buildActivity(MyTaskCancelReasonActivity.class, intent).setup().get();
		reason.reasonView.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(View.GONE, reason.otherLayout.getVisibility());
		reason.findViewById(R.id.btnSubmitCancelTask).performClick();
		// The server refuses the release with a dialog message; the screen stays open and the
		// order keeps its buyer.
		ShopTestSupport.waitFor(() -> "该任务不能放弃".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertFalse(reason.isFinishing());
		assertEquals("1", String.valueOf(order("9102").get("buyer_id")));
	}

	@Test
	public void taskGoodsPageByOffsetAndTheHistoryOpensAnOrder() {
		TaskGoodsFragment fragment = goods(2);
		// Nine copies of 9101, plus the two tasks already listed, make 11 goods, one more than a
		// first page holds.
		for (int i = 0; i < 9; i++) {
			JsonObject copy = order("9101").deepCopy();
			copy.addProperty("order_id", String.valueOf(9200 + i));
			server.store.list("orders").add(copy);
		}
		// The offset is reset before loading by hand, so the reload starts at the first page
		// instead of appending.
		fragment.pageIndex = 0;
		fragment.loadGoods();
		ShopTestSupport.waitFor(() -> fragment.goodsList.size() == 10);
		new TaskGoodsRefreshListener(fragment).onPullUpToRefresh(fragment.listView);
		// Advances the main looper so the work the refresh listener posts there can run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// Pulling up appends the next page: 10 items become 11.
		ShopTestSupport.waitFor(() -> fragment.goodsList.size() == 11);
		new TaskGoodsRefreshListener(fragment).onPullDownToRefresh(fragment.listView);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// Pulling down starts again from offset 0, so only the first 10 remain.
		ShopTestSupport.waitFor(() -> fragment.goodsList.size() == 10);

		TaskHistoryActivity history = Robolectric.buildActivity(TaskHistoryActivity.class, new Intent()).setup().get();
		// The history lists one finished task, 9103, whose row opens that order's detail.
		ShopTestSupport.waitFor(() -> history.goodsList.size() == 1);
		View row = history.adapter.getView(0, null, null);
		assertEquals("SK-II神仙水", OrderListTest.text(row, R.id.tvProductNameForForListItemGoodsHistory));
		row.performClick();
		Intent info = shadowOf(history).getNextStartedActivity();
		assertEquals(OrderInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("9103", info.getStringExtra("order_id"));

		// Removing 9103 from the store leaves the next history refresh with nothing, so the list
		// shows its empty view.
		server.store.list("orders").remove(order("9103"));
		new TaskHistoryRefreshListener(history).onPullDownToRefresh(history.listView);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		ShopTestSupport.waitFor(() -> history.listView.getRefreshableView().getEmptyView() != null);
		assertEquals(0, history.goodsList.size());
	}
}
