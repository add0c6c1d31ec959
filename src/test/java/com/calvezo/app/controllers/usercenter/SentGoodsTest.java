/*
 * Tests the shipping screen for task order 9101, which `setUp` opens after starting the stub
 * server and logging in. The courier company is picked from a list the server supplies, and the
 * waybill comes either from the scanner screen's result or from typing. Submitting with both set
 * records the shipment on the server and finishes the screen with result 1028, which the task
 * screen's reload relies on. An empty waybill is refused, and an empty courier list shows an error
 * title instead.
 */
package com.calvezo.app.controllers.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.calvezo.b5d.R;
import com.calvezo.b5d.ShopTestSupport;
import com.calvezo.b5d.zxing.CaptureActivity;
import com.calvezo.stubserver.ShopServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SentGoodsTest {

	private ShopServer server;
	private SentGoodsActivity activity;

	@Before
	public void setUp() throws Exception {
		server = ShopTestSupport.startServer();
		ShopTestSupport.login(server);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SentGoodsActivity.class).putExtra("id", "9101");
		activity = Robolectric.buildActivity(SentGoodsActivity.class, intent).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Touches the company field and returns the dialog that the courier list brings. */
	private AlertDialog openCompanies() {
		TextView company = activity.findViewById(R.id.tvExpressCompanySentGoods);
		long now = SystemClock.uptimeMillis();
		// The company field is opened by a raw ACTION_DOWN touch at the view's origin.
		company.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// ProgressDialog is a subclass of AlertDialog, so the loading dialog is skipped and only
		// the dialog that follows it is returned.
		ShopTestSupport.waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
				&& ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void chooseCompany(int position) {
		AlertDialog picker = openCompanies();
		assertEquals("选择快递公司", shadowOf(picker).getTitle().toString());
		// Position 1 is the courier whose name the first test expects in the field.
		shadowOf(picker).clickOnItem(position);
	}

	@Test
	public void goodsAreShippedWithAPickedCompanyAndAScannedWaybill() {
		chooseCompany(1);
		assertEquals("圆通速递", ((TextView) activity.findViewById(R.id.tvExpressCompanySentGoods)).getText().toString());
		activity.findViewById(R.id.btnScanSentGoods).performClick();
		Intent scan = shadowOf(activity).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// The scanner hands back the code in the `result` extra, which fills the waybill field.
		shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "YT5550001112"));
		assertEquals("YT5550001112", ((EditText) activity.findViewById(R.id.edtWaybillSentGoods)).getText().toString());

		activity.findViewById(R.id.btnSubmitSentGoods).performClick();
		ShopTestSupport.waitFor(activity::isFinishing);
		// The server stores the courier name, waybill and `statusdetail` "5" for 9101.
		assertEquals(1028, shadowOf(activity).getResultCode());
		JsonObject order = server.store.find("orders", "order_id", "9101");
		assertEquals("5", order.get("statusdetail").getAsString());
		assertEquals("圆通速递", order.get("express_name").getAsString());
		assertEquals("YT5550001112", order.get("express_id").getAsString());
	}

	@Test
	public void aCancelledScanLeavesTheWaybillAndAnEmptyWaybillIsRefused() {
		activity.findViewById(R.id.btnScanSentGoods).performClick();
		// A cancelled scan carries no data, so the waybill field stays empty.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertEquals("", ((EditText) activity.findViewById(R.id.edtWaybillSentGoods)).getText().toString());
		chooseCompany(0);
		activity.findViewById(R.id.btnSubmitSentGoods).performClick();
		ShopTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "请填写快递单号".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		assertTrue(!activity.isFinishing());
		// The refusal happens before any request, so 9101 keeps `statusdetail` "3".
		assertEquals("3", server.store.find("orders", "order_id", "9101").get("statusdetail").getAsString());

		// Clears the dialogs seen so far, so `openCompanies` cannot return the earlier refusal
		// dialog.
		ShadowAlertDialog.reset();
		// An empty `expresses` list makes the picker show the load-failed string as its title.
		server.store.data.add("expresses", new JsonArray());
		assertEquals(activity.getString(R.string.error_get_message_failed), shadowOf(openCompanies()).getTitle().toString());
	}
}
