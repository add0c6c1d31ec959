/*
 * Checks the refund screens of a logged-in member against the stub server. setUp logs in and adds
 * order 9502 of user 1, next to a refund the server already holds for order 9501. Each refund
 * shows in the list as three rows (title, goods, sum), so the item counts below go up in steps of
 * three. row() adds the list's header count to reach those rows.
 */
package com.calvezo.b5d.controllers.usercenter.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvezo.b5d.R;
import com.calvezo.b5d.ShopTestSupport;
import com.calvezo.b5d.utils.StringUtil;
import com.calvezo.stubserver.ShopServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONObject;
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
public class RefundTest {

	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopTestSupport.startServer();
		ShopTestSupport.login(server);
		// The goods line, 15.00 × 3, matches total_amount 45.00, which is the amount the refund
		// later records.
		server.store.list("orders").add(JsonParser.parseString("{order_id:'9502', user_id:1, statusdetail:'5', create_time:'1700002000',"
				+ " total_amount:'45.00', order_goods:[{order_item_id:2, goods_id:2, name:'保温杯', pic:'', price:'15.00', spec:'500ml', num:'3', region:'日本'}]}"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private RefundOrdersActivity.RefundOrdersFragment openRefundOrders() {
		RefundOrdersActivity activity = Robolectric.buildActivity(RefundOrdersActivity.class, new Intent()).setup().get();
		// The fragment sits in R.id.container of the activity.
		return (RefundOrdersActivity.RefundOrdersFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** The row the list shows at this position of its rows (after the list's own header views). */
	private static View row(RefundOrdersActivity.RefundOrdersFragment fragment, int position) {
		ListView list = fragment.pullRefreshList.getRefreshableView();
		// ListView.getAdapter includes the header views, so row positions must skip past them.
		return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
	}

	private RefundActivity openRefundForm(String orderId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundActivity.class).putExtra("order_id", orderId);
		return Robolectric.buildActivity(RefundActivity.class, intent).setup().get();
	}

	private static void chooseReason(RefundActivity form, int position) {
		Spinner spinner = form.findViewById(R.id.spinner_after_sales);
		// Waits until the spinner has a selected view, that is, until its reasons are in place.
		ShopTestSupport.waitFor(() -> spinner.getSelectedView() != null);
		// The wait after it holds until the spinner's tag equals the chosen item's text, which
		// shows that the form has taken the selection.
		spinner.setSelection(position, false);
		String reason = String.valueOf(spinner.getItemAtPosition(position));
		ShopTestSupport.waitFor(() -> reason.equals(spinner.getTag()));
	}

	@Test
	public void refundOrdersAreListedByStatusAndAGoodsRowOpensTheRefund() throws Exception {
		RefundOrdersActivity.RefundOrdersFragment fragment = openRefundOrders();
		// The one seeded refund gives three rows.
		ShopTestSupport.waitFor(() -> fragment.items.size() == 3);
		View title = row(fragment, 0);
		assertEquals("已同意", text(title, R.id.tvOrderListState));
		assertEquals("9501", text(title, R.id.tvPreviewTitleOrderNum));
		View goods = row(fragment, 1);
		assertEquals("蓝牙耳机", text(goods, R.id.tvTitleCart));
		assertEquals("￥99.00", text(goods, R.id.tvPriceCartitem));
		View sum = row(fragment, 2);
		assertEquals("共1件商品", text(sum, R.id.tvShopProductNum));
		assertEquals("￥99.00", text(sum, R.id.tvRefundPrice));

		ListView list = fragment.pullRefreshList.getRefreshableView();
		// Clicking the goods row opens the details with the refund as a JSON string, refund_id 1.
		list.performItemClick(goods, list.getHeaderViewsCount() + 1, 0);
		Intent details = shadowOf(fragment.getActivity()).getNextStartedActivity();
		assertEquals(RefundDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(1, new JSONObject(details.getStringExtra("orderObj")).optInt("refund_id"));

		// Tab 1 has no refund, so the list is hidden; tab 2 shows the agreed refund again.
		fragment.getActivity().getActionBar().setSelectedNavigationItem(1);
		ShopTestSupport.waitFor(() -> fragment.pullRefreshList.getVisibility() == View.GONE);
		fragment.getActivity().getActionBar().setSelectedNavigationItem(2);
		ShopTestSupport.waitFor(() -> fragment.pullRefreshList.getVisibility() == View.VISIBLE && fragment.items.size() >= 3);
		assertEquals("已同意", text(row(fragment, 0), R.id.tvOrderListState));

		// A pull that fails ends the refresh.
		server.stop();
		// With the server stopped, the next request fails; setRefreshing puts the list into its
		// refreshing state first, so the wait checks that the failure path clears it.
		fragment.pullRefreshList.setRefreshing(false);
		new RefreshListener(fragment).onPullDownToRefresh(fragment.pullRefreshList);
		ShopTestSupport.waitFor(() -> !fragment.pullRefreshList.isRefreshing());
	}

	@Test
	public void anAppliedRefundIsRecordedAndShowsInTheRefundOrders() throws Exception {
		RefundActivity form = openRefundForm("9502");
		// Position 3 is 商品质量问题, the reason the server then stores.
		chooseReason(form, 3);
		((EditText) form.findViewById(R.id.edtMemoAfterSales)).setText("盖子坏了");
		shadowOf(form).clickMenuItem(R.id.action_submit_after_sales);
		// The form finishes only after the server accepts, leaving RESULT_OK and a toast.
		ShopTestSupport.waitFor(form::isFinishing);
		assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		JsonObject refund = server.store.find("refunds", "order_id", "9502");
		assertEquals("商品质量问题", refund.get("refund_reason").getAsString());
		// The amount is the order's total, 45.00, not something typed on the form.
		assertEquals("45.00", refund.get("refund_amount").getAsString());

		RefundOrdersActivity.RefundOrdersFragment fragment = openRefundOrders();
		// Two refunds at three rows each make 6, which is all of them, so pulling is turned off.
		ShopTestSupport.waitFor(() -> fragment.items.size() == 6);
		// Both refunds are loaded: no more pulling.
		assertEquals(PullToRefreshBase.Mode.DISABLED, fragment.pullRefreshList.getMode());
		// The new refund comes first and is pending, with the goods spec and the count of 3 from
		// the order.
		assertEquals("待处理", text(row(fragment, 0), R.id.tvOrderListState));
		assertEquals("9502", text(row(fragment, 0), R.id.tvPreviewTitleOrderNum));
		assertEquals("500ml", text(row(fragment, 1), R.id.tvGoodsCart));
		assertEquals("共3件商品", text(row(fragment, 2), R.id.tvShopProductNum));
	}

	@Test
	public void aRefundNeedsAReasonAndAnOrderOfTheMember() {
		RefundActivity form = openRefundForm("9502");
		// Position 0 holds no reason, so the submit stops at a toast.
		chooseReason(form, 0);
		shadowOf(form).clickMenuItem(R.id.action_submit_after_sales);
		assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());

		// Giving the order to user 2 makes it no longer the member's, so the server answers 订单不存在
		// in a dialog while the form stays open.
		server.store.find("orders", "order_id", "9502").addProperty("user_id", 2);
		chooseReason(form, 1);
		shadowOf(form).clickMenuItem(R.id.action_submit_after_sales);
		ShopTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& "订单不存在".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertFalse(form.isFinishing());
		// Only the seeded refund remains, so neither attempt recorded one.
		assertEquals(1, server.store.list("refunds").size());
	}

	@Test
	public void refundDetailsShowTheRefund() {
		JsonObject refund = server.store.find("refunds", "refund_id", "1");
		// The details screen takes the refund as a JSON string in orderObj, the same way the list
		// passes it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundDetailsActivity.class).putExtra("orderObj", refund.toString());
		RefundDetailsActivity details = Robolectric.buildActivity(RefundDetailsActivity.class, intent).setup().get();
		View d = details.getWindow().getDecorView();
		assertEquals("1", text(d, R.id.tvRefundNumForInfo));
		assertEquals("已同意", text(d, R.id.tvRefundStateForInfo));
		// The expected time is built with StringUtil.getStrTime, so it follows that helper's
		// format rather than a fixed text.
		assertEquals(StringUtil.getStrTime(1700001000L), text(d, R.id.tvRefundTimeForInfo));
		assertEquals("￥99.00", text(d, R.id.tvRefundPriceForInfo));
		assertEquals("商品质量问题", text(d, R.id.tvRefundWhyForInfo));
		assertEquals("屏幕有划痕", text(d, R.id.tvRefundSaidForInfo));
	}
}
