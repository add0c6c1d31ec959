package com.calvezo.b5d;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvezo.b5d.models.Member;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.stubserver.ShopServer;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Starts the stub shop server on a free port, points the app at it, and waits for replies by
 * running the main looper.
 */
public class ShopTestSupport {

	/** A fresh server (seeded store) with the app pointed at it and no member logged in. */
	public static ShopServer startServer() throws Exception {
		ShopServer server = ShopServer.start(0);
		ICHttpManager.baseUrl = server.baseUrl();
		Member.getInstance(RuntimeEnvironment.getApplication()).removeMemberInfo();
		return server;
	}

	/** Logs the seeded member in through the app's own phone login request. */
	public static void login(ShopServer server) throws Exception {
		final org.json.JSONObject reply[] = new org.json.JSONObject[1];
		org.json.JSONObject sms = new org.json.JSONObject();
		String ts = String.valueOf(System.currentTimeMillis() / 1000);
		sms.put("mobile", "13800000000");
		sms.put("timestamp", ts);
		sms.put("token", com.calvezo.b5d.utils.StringUtil.getMD5(Constants.App.APP_TOKEN + ts));
		final boolean[] sent = new boolean[1];
		com.calvezo.b5d.service.APIPublicRequest.getSmsVerifyCode(RuntimeEnvironment.getApplication(), sms,
				callback(r -> sent[0] = true));
		waitFor(() -> sent[0]);
		org.json.JSONObject params = new org.json.JSONObject();
		params.put("mobile", "13800000000");
		params.put("sms_code", server.store.smsCode("13800000000"));
		com.calvezo.b5d.service.APIMemberRequest.loginWithMobile(RuntimeEnvironment.getApplication(), params,
				callback(r -> reply[0] = (org.json.JSONObject) r));
		waitFor(() -> reply[0] != null);
		Member.getInstance(RuntimeEnvironment.getApplication()).saveMemberInfo(reply[0], null);
	}

	private static ICHttpManager.HttpServiceRequestCallBack callback(java.util.function.Consumer<Object> onSuccess) {
		return new ICHttpManager.HttpServiceRequestCallBack() {
			@Override
			public void onSuccess(Object tag, Object data) {
				onSuccess.accept(data);
			}

			@Override
			public void onFailure(Object tag, Object data) {
				throw new AssertionError("request failed: " + data);
			}
		};
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void waitFor(BooleanSupplier condition) {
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
