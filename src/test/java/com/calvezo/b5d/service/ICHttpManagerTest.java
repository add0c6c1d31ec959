/*
 * Tests the HTTP manager's callback contract against stub routes registered on a fresh server.
 * Data reaches onSuccess, an empty reply arrives as an empty string, and errors reach onFailure as
 * a JSON object with code and detail. The request helper turns the asynchronous callbacks into a
 * return value through a shared two-slot array.
 */
package com.calvezo.b5d.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvezo.b5d.ShopTestSupport;
import com.calvezo.stubserver.ShopServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ICHttpManagerTest {

	private ShopServer server;
	/**
	 * Slot 0 holds success data and slot 1 failure data; every request shares them, and each
	 * clears them first.
	 */
	private final Object[] result = new Object[2];

	@Before
	public void setUp() throws Exception {
		server = ShopTestSupport.startServer();
		// echo returns the request's params, empty returns null, and who demands a login that
		// these tests never make.
		server.on("Test/echo", r -> r.params);
		server.on("Test/empty", r -> null);
		server.on("Test/who", r -> r.requireLogin());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Object request(String api, ICHttpManager.HttpMethod method, boolean withSession, JSONObject params) {
		result[0] = result[1] = null;
		ICHttpManager.getInstance(RuntimeEnvironment.getApplication()).request(api, method, withSession, params,
				new ICHttpManager.HttpServiceRequestCallBack() {
					public void onSuccess(Object tag, Object data) {
						result[0] = data;
					}

					public void onFailure(Object tag, Object data) {
						result[1] = data;
					}
				});
		// Whichever callback fires ends the wait; if both slots were set, the success value is
		// returned.
		ShopTestSupport.waitFor(() -> result[0] != null || result[1] != null);
		return result[0] != null ? result[0] : result[1];
	}

	@Test
	public void replyDataEmptyDataAndFailure() throws Exception {
		// An ampersand, a space and non-ASCII text check that the params survive encoding for both
		// POST and GET; the array comes back as its JSON text.
		JSONObject params = new JSONObject().put("name", "蚂蚁 & co").put("ids", new org.json.JSONArray("[1,2]"));
		JSONObject echo = (JSONObject) request("Test/echo", ICHttpManager.HttpMethod.HTTP_METHOD_POST, false, params);
		assertEquals("蚂蚁 & co", echo.getString("name"));
		assertEquals("[1,2]", echo.getString("ids"));
		echo = (JSONObject) request("Test/echo", ICHttpManager.HttpMethod.HTTP_METHOD_GET, false, params);
		assertEquals("蚂蚁 & co", echo.getString("name"));

		// A null reply reaches onSuccess as an empty string, not as a failure.
		assertEquals("", request("Test/empty", ICHttpManager.HttpMethod.HTTP_METHOD_GET, false, null));

		JSONObject failure = (JSONObject) request("Test/who", ICHttpManager.HttpMethod.HTTP_METHOD_GET, true, null);
		assertEquals(1106, failure.getInt("code"));
		assertEquals("请先登录", failure.getString("detail"));
		// The login failure must not also call onSuccess.
		assertEquals(null, result[0]);
	}

	@Test
	public void unreachableServerFailsWithDetail() throws Exception {
		// With the server stopped, the manager reports failure with code -1 and some detail.
		server.stop();
		JSONObject failure = (JSONObject) request("Test/echo", ICHttpManager.HttpMethod.HTTP_METHOD_GET, false, null);
		assertEquals(-1, failure.getInt("code"));
		assertTrue(failure.has("detail"));
	}
}
