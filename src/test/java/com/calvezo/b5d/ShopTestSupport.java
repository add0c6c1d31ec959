/*
 * Shared helpers for the shop tests. startServer must run first, so that requests reach the fresh
 * server's base URL and no member is stored. login then drives the app's own request classes
 * against that server. waitFor is how every helper and test waits for replies that arrive through
 * the main looper.
 */
package com.calvezo.b5d;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvezo.b5d.models.Member;
import com.calvezo.b5d.service.APIMemberRequest;
import com.calvezo.b5d.service.APIPublicRequest;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.StringUtil;
import com.calvezo.stubserver.ShopServer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Starts the stub shop server on a free port, points the app at it, logs the seeded member in and
 * waits for replies by running the main looper.
 */
public class ShopTestSupport {

	public static final String MOBILE = "13800000000";

	/** A fresh server (seeded store) with the app pointed at it and no member logged in. */
	public static ShopServer startServer() throws Exception {
		// Port 0 lets the system pick a free port, and baseUrl carries the chosen one.
		ShopServer server = ShopServer.start(0);
		ICHttpManager.baseUrl = server.baseUrl();
		// Every test starts logged out, whatever an earlier test saved for the member.
		Member.getInstance(RuntimeEnvironment.getApplication()).removeMemberInfo();
		return server;
	}

	/** Logs the seeded member in with the app's own SMS code and phone login requests. */
	public static void login(ShopServer server) throws Exception {
		final Object[] reply = new Object[1];
		// The token is the MD5 of the app token followed by this timestamp in seconds, and the
		// request sends both.
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		JSONObject sms = new JSONObject().put("mobile", MOBILE).put("timestamp", timestamp)
				.put("token", StringUtil.getMD5(Constants.App.APP_TOKEN + timestamp));
		APIPublicRequest.getSmsVerifyCode(RuntimeEnvironment.getApplication(), sms, callback(reply));
		waitFor(() -> reply[0] != null);
		// Clearing the slot makes the second wait see only the login reply, not the earlier SMS
		// reply.
		reply[0] = null;
		// The code is read back from the server's store after the SMS request for this number.
		JSONObject login = new JSONObject().put("mobile", MOBILE).put("sms_code", server.store.smsCode(MOBILE));
		APIMemberRequest.loginWithMobile(RuntimeEnvironment.getApplication(), login, callback(reply));
		waitFor(() -> reply[0] != null);
		// Saves the login reply as the current member, so later app requests run as this logged-in
		// member.
		Member.getInstance(RuntimeEnvironment.getApplication()).saveMemberInfo((JSONObject) reply[0], null);
	}

	/**
	 * Both requests share the one-slot array: success fills it, which ends the matching waitFor,
	 * and failure throws at once from the looper, failing the test.
	 */
	private static ICHttpManager.HttpServiceRequestCallBack callback(final Object[] reply) {
		return new ICHttpManager.HttpServiceRequestCallBack() {
			@Override
			public void onSuccess(Object tag, Object data) {
				reply[0] = data;
			}

			@Override
			public void onFailure(Object tag, Object data) {
				throw new AssertionError("request failed: " + data);
			}
		};
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void waitFor(BooleanSupplier condition) {
		// The deadline is checked only after a looper pass and a test of the condition, so a
		// condition that is already true never times out. Each round sleeps 20 ms so that server
		// threads can reply.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
