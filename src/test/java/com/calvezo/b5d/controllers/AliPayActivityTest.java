/*
 * Checks the payment screen against the shop server. Before each test a member is logged in; an
 * order is then seeded straight into the store, and the signed pay string is fetched through the
 * app's own order request. The payment activity is started with that string and run until it
 * finishes. Its result code, result intent and latest toast then show how each payment answer, or
 * an empty string, is handled.
 */
package com.calvezo.b5d.controllers;

import static com.calvezo.b5d.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.calvezo.b5d.ShopTestSupport;
import com.calvezo.b5d.service.APIOrderRequest;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.stubserver.ShopServer;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AliPayActivityTest {

	ShopServer server;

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
	 * Seeds an order owned by user 1 straight into the store; its statusdetail decides whether a
	 * pay string is given for it.
	 */
	private void addOrder(String id, String statusdetail) {
		JsonObject order = new JsonObject();
		order.addProperty("order_id", id);
		order.addProperty("user_id", 1);
		order.addProperty("statusdetail", statusdetail);
		order.addProperty("total_amount", "19.80");
		server.store.list("orders").add(order);
	}

	/** The reply data of ApiOrder/orderSignedPayString, success or failure. */
	private JSONObject signedPayString(String orderId) {
		final Object[] reply = new Object[1];
		APIOrderRequest.orderSignedPayString(RuntimeEnvironment.getApplication(), orderId, new ICHttpManager.HttpServiceRequestCallBack() {
			public void onSuccess(Object tag, Object data) {
				reply[0] = data;
			}

			// Unlike the shared helper, failure also fills the slot, so refusals can be read from
			// the reply's detail field.
			public void onFailure(Object tag, Object data) {
				reply[0] = data;
			}
		});
		waitFor(() -> reply[0] != null);
		return (JSONObject) reply[0];
	}

	private AliPayActivity pay(String signed) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AliPayActivity.class).putExtra("signed_pay_string", signed);
		AliPayActivity activity = Robolectric.buildActivity(AliPayActivity.class, intent).setup().get();
		// The activity finishes on its own once the payment answer is handled, so the looper is
		// run until then.
		waitFor(activity::isFinishing);
		return activity;
	}

	@Test
	public void waitingOrderIsPaidOnlyWhenAlipayAnswersSuccess() {
		addOrder("31", "1");
		String signed = signedPayString("31").optString("signed_pay_string");
		assertTrue(signed, signed.contains("out_trade_no=\"31\"") && signed.contains("total_fee=\"19.80\""));

		// With no answer set, the payment reports 6001; the activity then cancels and shows that
		// status as a toast.
		AliPayActivity unpaid = pay(signed);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(unpaid).getResultCode());
		assertEquals("用户中途取消支付操作(6001)", ShadowToast.getTextOfLatestToast());

		// 9000 is answered with RESULT_OK and the status text carried in the result intent rather
		// than in a toast.
		PayTask.setNextResultStatus("9000");
		AliPayActivity paid = pay(signed);
		assertEquals(Activity.RESULT_OK, shadowOf(paid).getResultCode());
		assertEquals("操作成功(9000)", shadowOf(paid).getResultIntent().getStringExtra("resultStatus"));
	}

	@Test
	public void cashOnDeliveryReturnsAtOnceAndOnlyWaitingOrdersGetAPayString() {
		// An empty pay string ends the activity at once, with no payment and no toast.
		AliPayActivity activity = pay("");
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertEquals(null, ShadowToast.getLatestToast());

		addOrder("32", "2");
		assertEquals("该订单不是待付款订单", signedPayString("32").optString("detail"));
		// An unknown order id gets the same refusal as an order that is not waiting.
		assertEquals("该订单不是待付款订单", signedPayString("404").optString("detail"));
	}
}
