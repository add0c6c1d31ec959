/*
 * Robolectric tests drive the wallet screens against a stub shop server that each test starts and
 * logs in to, then check both the screens and what the server's store holds afterward. The wallet
 * shows the balance and starts the withdraw form for a result. The form posts a withdrawal to an
 * alipay account or a picked bank, and its result makes the wallet reload. Invalid amounts are
 * refused on the form without touching the store. The cash record list pages with pull-up, reloads
 * from the start with pull-down, and shows an empty text when there are no records.
 */
package com.calvezo.b5d.controllers.usercenter.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.ShopTestSupport;
import com.calvezo.stubserver.ShopServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	/**
	 * Stub server started fresh for each test; its store is read directly to check what a
	 * withdrawal saved.
	 */
	private ShopServer server;

	/**
	 * Login comes after the start because it needs the running server; every test here runs as the
	 * seeded member.
	 */
	@Before
	public void setUp() throws Exception {
		server = ShopTestSupport.startServer();
		ShopTestSupport.login(server);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** What a user's pull does: the listener the list holds gets the pull its mode allows. */
	@SuppressWarnings("unchecked")
	public static void pull(PullToRefreshListView list, boolean down) throws Exception {
		// Refuses a pull in a direction for which the list's mode shows no loading layout, so a
		// test can't trigger a reload a user couldn't.
		assertTrue(down ? list.getMode().showHeaderLoadingLayout() : list.getMode().showFooterLoadingLayout());
		// The listener is private in the library, so it is read by reflection. This works only
		// when the list was given an OnRefreshListener2, whose matching callback is then called
		// directly and the gesture is skipped.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2<ListView> listener = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(list);
		if (down) {
			listener.onPullDownToRefresh(list);
		} else {
			listener.onPullUpToRefresh(list);
		}
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	/**
	 * Opens the form as the wallet does, with the balance passed as the price extra that prefills
	 * the amount field.
	 */
	private WithdrawActivity withdraw(String price) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class).putExtra("price", price);
		return Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
	}

	/**
	 * Newest cash record, the one a successful withdrawal appends at the end.
	 */
	private JsonObject lastRecord() {
		JsonArray records = server.store.list("cash_records");
		return records.get(records.size() - 1).getAsJsonObject();
	}

	/**
	 * Stored balance of user 1 as a two-decimal string such as 380.00, not the copy shown on
	 * screen.
	 */
	private String advance() {
		return server.store.find("wallets", "user_id", "1").get("advance").getAsString();
	}

	@Test
	public void walletShowsTheBalanceAndReloadsItAfterAnAlipayWithdrawal() {
		WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, new Intent()).setup().get();
		View w = wallet.getWindow().getDecorView();
		// The balance is not on screen right after setup, so the test waits for the label to show
		// the seeded 500.00.
		ShopTestSupport.waitFor(() -> "500.00".equals(text(w, R.id.tvPriceForWallet)));

		w.findViewById(R.id.tvWithdrawForWallet).performClick();
		// The form is started for a result, which is how the wallet learns it should reload.
		Intent next = shadowOf(wallet).getNextStartedActivityForResult().intent;
		assertEquals(WithdrawActivity.class.getName(), next.getComponent().getClassName());
		WithdrawActivity form = Robolectric.buildActivity(WithdrawActivity.class, next).setup().get();
		View f = form.getWindow().getDecorView();
		assertEquals("500.00", text(f, R.id.etMoneyForWithdraw));
		type(f, R.id.etMoneyForWithdraw, "120");
		type(f, R.id.etNameForWithdraw, "张三");
		type(f, R.id.etZhifubaoForWithdraw, "zs@example.com");
		// Submit is a menu item, not a button, hence clickMenuItem.
		shadowOf(form).clickMenuItem(R.id.commitForWithdraw);
		ShopTestSupport.waitFor(form::isFinishing);
		assertEquals(Constants.RequestCode.Withdraw, shadowOf(form).getResultCode());
		// 500.00 minus 120 leaves 380.00, and the record stores the amount with two decimals,
		// 120.00.
		assertEquals("380.00", advance());
		assertEquals("120.00", lastRecord().get("money").getAsString());
		assertEquals("zs@example.com", lastRecord().get("alipay_id").getAsString());

		// Handing the form's result code back to the wallet is what makes the label change to
		// 380.00.
		shadowOf(wallet).receiveResult(next, Constants.RequestCode.Withdraw, null);
		ShopTestSupport.waitFor(() -> "380.00".equals(text(w, R.id.tvPriceForWallet)));
	}

	@Test
	public void withdrawingTheWholeBalanceToAPickedBank() {
		WithdrawActivity form = withdraw("500.00");
		View f = form.getWindow().getDecorView();
		f.findViewById(R.id.radioBankForWithdraw).performClick();
		assertEquals(View.GONE, f.findViewById(R.id.linearZhifubaoForWithdraw).getVisibility());
		assertEquals(View.VISIBLE, f.findViewById(R.id.linearBankForWithdraw).getVisibility());

		f.findViewById(R.id.tvChooseBankForWithdraw).performClick();
		// A ProgressDialog is also an AlertDialog, so the latest dialog may be the loading one;
		// waiting past it makes sure the picker is the dialog that gets clicked.
		ShopTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// The picker offers three banks; index 1 is picked and its name must appear on the choose
		// label.
		assertEquals(3, shadowOf(picker).getItems().length);
		shadowOf(picker).clickOnItem(1);
		assertEquals("中国建设银行", text(f, R.id.tvChooseBankForWithdraw));

		// After the amount field is cleared, the switch click is what supplies the amount: the
		// saved record still shows the whole 500.00 and the balance drops to 0.00.
		f.findViewById(R.id.ivClearMoneyForWithdraw).performClick();
		assertEquals("", text(f, R.id.etMoneyForWithdraw));
		f.findViewById(R.id.swStoreManageForProductModifyInfo).performClick();
		type(f, R.id.etName1ForWithdraw, "李四");
		type(f, R.id.etBankNumberForWithdraw, "6225880012345678");
		shadowOf(form).clickMenuItem(R.id.commitForWithdraw);
		ShopTestSupport.waitFor(form::isFinishing);

		assertEquals("0.00", advance());
		JsonObject record = lastRecord();
		assertEquals("500.00", record.get("money").getAsString());
		assertEquals("6225880012345678", record.get("bank_id").getAsString());
		assertEquals("中国建设银行", record.get("bank_name").getAsString());
		assertEquals("李四", record.get("name").getAsString());
	}

	@Test
	public void anEmptyOrTooLargeAmountIsRefusedWithAMessage() {
		// An empty price extra leaves the amount blank, which the form rejects with a toast before
		// any request.
		WithdrawActivity form = withdraw("");
		View f = form.getWindow().getDecorView();
		type(f, R.id.etNameForWithdraw, "张三");
		type(f, R.id.etZhifubaoForWithdraw, "zs@example.com");
		shadowOf(form).clickMenuItem(R.id.commitForWithdraw);
		assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());

		// 600 exceeds the 500.00 balance. The refusal comes as a dialog and nothing changes: the
		// form stays open, the balance holds and the seed's six records remain.
		type(f, R.id.etMoneyForWithdraw, "600");
		shadowOf(form).clickMenuItem(R.id.commitForWithdraw);
		ShopTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& "提现金额超过余额".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertFalse(form.isFinishing());
		assertEquals("500.00", advance());
		assertEquals(6, server.store.list("cash_records").size());
	}

	@Test
	public void cashRecordsArePagedByPullingUpAndReloadedByPullingDown() throws Exception {
		WithdrawListviewActivity list = Robolectric.buildActivity(WithdrawListviewActivity.class, new Intent()).setup().get();
		// The first page holds five of the six seeded records; row 0 is expected to be a 60.00
		// bank record marked as credited.
		ShopTestSupport.waitFor(() -> list.records.size() == 5);
		View first = list.adapter.getView(0, null, list.listView.getRefreshableView());
		assertEquals("60.00", text(first, R.id.tvPriceForListItemCash));
		assertEquals("银行卡", text(first, R.id.tvWayForListItemCash));
		assertEquals("已到账", text(first, R.id.tvStatusForListItemCash));

		pull(list.listView, false);
		// Lets the work the pull posted on the main looper run before the record count is polled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		ShopTestSupport.waitFor(() -> list.records.size() == 6);
		View last = list.adapter.getView(5, null, list.listView.getRefreshableView());
		assertEquals("10.00", text(last, R.id.tvPriceForListItemCash));
		assertEquals("支付宝", text(last, R.id.tvWayForListItemCash));

		pull(list.listView, true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// A pull down reloads from the start: the list goes back to five rows and the offset back
		// to five, not ten.
		ShopTestSupport.waitFor(() -> list.records.size() == 5 && list.offset == 5);
		// The adapter count includes the header and footer that the pull-to-refresh list adds, so
		// both are subtracted to leave the data rows.
		assertEquals(5, list.listView.getRefreshableView().getAdapter().getCount()
				- list.listView.getRefreshableView().getHeaderViewsCount() - list.listView.getRefreshableView().getFooterViewsCount());

		// Replacing the table with an empty array makes the next reload return nothing, and the
		// old rows must then be cleared rather than kept.
		server.store.data.add("cash_records", new JsonArray());
		pull(list.listView, true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		ShopTestSupport.waitFor(() -> list.records.isEmpty());
		assertEquals(0, list.listView.getRefreshableView().getCount()
				- list.listView.getRefreshableView().getHeaderViewsCount() - list.listView.getRefreshableView().getFooterViewsCount());
	}

	@Test
	public void noCashRecordsShowTheEmptyText() {
		server.store.data.add("cash_records", new JsonArray());
		WithdrawListviewActivity list = Robolectric.buildActivity(WithdrawListviewActivity.class, new Intent()).setup().get();
		// The empty view exists only after the load returns, so the test waits for it.
		ShopTestSupport.waitFor(() -> list.listView.getRefreshableView().getEmptyView() != null);
		assertEquals("暂无数据", ((TextView) list.listView.getRefreshableView().getEmptyView()).getText().toString());
	}
}
