// The replacement shop server's AntGo endpoints: each answers from the request and the store.
// A valid code of "auth_codes" authorizes the member (list "auths") for its markets; an authorized
// member sees the orders of other shoppers waiting for a buyer (statusdetail "2") and can take them.
package com.calvezo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class AntGoApi {

	static void register(ShopServer server) {
		Store store = server.store;
		server.on("ApiPublic/getAllMarketList", r -> {
			JsonArray markets = new JsonArray();
			for (JsonElement e : store.list("markets")) {
				String country = r.get("country_id");
				if (country == null || country.equals(e.getAsJsonObject().get("country_id").getAsString())) {
					markets.add(e);
				}
			}
			return ShopServer.page(markets, r, "markets");
		});
		server.on("ApiBuyer/addAuth", r -> {
			int userId = r.requireLogin();
			String code = r.require("auth_code", "请输入授权码").trim();
			JsonObject valid = store.find("auth_codes", "auth_code", code);
			if (valid == null) {
				throw new ShopServer.ApiError(1, "授权码无效");
			}
			for (JsonElement e : auths(store, userId)) {
				if (e.getAsJsonObject().get("auth_code").getAsString().equals(code)) {
					return e;
				}
			}
			JsonObject auth = valid.deepCopy();
			auth.addProperty("auth_id", store.nextId("auths", "auth_id"));
			auth.addProperty("user_id", userId);
			auth.addProperty("add_time", System.currentTimeMillis() / 1000);
			store.list("auths").add(auth);
			return auth;
		});
		server.on("ApiBuyer/authList", r -> ShopServer.page(auths(store, r.requireLogin()), r, "auth_list"));
		server.on("ApiBuyer/authCountryList", r -> {
			JsonArray countries = new JsonArray();
			for (JsonElement e : auths(store, authorizedUser(store, r))) {
				for (JsonElement c : e.getAsJsonObject().getAsJsonArray("countries")) {
					if (!countries.contains(c)) {
						countries.add(c);
					}
				}
			}
			return ShopServer.listOf("countries", countries);
		});
		server.on("ApiBuyer/waitingTaskList", r -> {
			int userId = authorizedUser(store, r);
			String market = r.get("market_id");
			JsonArray orders = new JsonArray();
			for (JsonObject order : waiting(store, userId)) {
				if (market == null || market.equals(order.get("market_id").getAsString())) {
					orders.add(order);
				}
			}
			return ShopServer.page(orders, r, "orders");
		});
		server.on("ApiBuyer/getMarketOnRoute", r -> {
			int userId = authorizedUser(store, r);
			JsonArray markets = new JsonArray();
			JsonArray seen = new JsonArray();
			for (JsonElement auth : auths(store, userId)) {
				for (JsonElement id : auth.getAsJsonObject().getAsJsonArray("market_ids")) {
					JsonObject info = store.find("markets", "market_id", id.getAsString());
					if (info == null || seen.contains(id)) {
						continue;
					}
					seen.add(id);
					JsonArray orders = new JsonArray();
					for (JsonObject order : waiting(store, userId)) {
						if (id.getAsString().equals(order.get("market_id").getAsString())) {
							JsonObject row = new JsonObject();
							row.add("order_id", order.get("order_id"));
							row.add("fee", order.get("fee"));
							row.add("order_goods", order.getAsJsonArray("order_goods").get(0));
							orders.add(row);
						}
					}
					JsonObject market = new JsonObject();
					market.add("market_info", info);
					if (orders.size() > 0) {
						market.add("orders", orders);
					}
					markets.add(market);
				}
			}
			return ShopServer.listOf("markets", markets);
		});
		server.on("ApiBuyer/addTask", r -> {
			int userId = authorizedUser(store, r);
			String ids = r.require("order_ids", "请选择订单").replaceAll("[\\[\\]\"\\s]", "");
			for (String id : ids.split(",")) {
				JsonObject order = store.find("orders", "order_id", id);
				if (order == null || !waiting(store, userId).contains(order)) {
					throw new ShopServer.ApiError(1, "订单已被接走");
				}
			}
			for (String id : ids.split(",")) {
				JsonObject order = store.find("orders", "order_id", id);
				order.addProperty("buyer_id", userId);
				order.addProperty("mark_status", "1");
				order.addProperty("statusdetail", "3");
			}
			return null;
		});
	}

	/** The member's authorizations, newest first. */
	private static JsonArray auths(Store store, int userId) {
		JsonArray auths = new JsonArray();
		for (JsonElement e : store.list("auths")) {
			if (e.getAsJsonObject().get("user_id").getAsInt() == userId) {
				auths.add(e);
			}
		}
		JsonArray newestFirst = new JsonArray();
		for (int i = auths.size() - 1; i >= 0; i--) {
			newestFirst.add(auths.get(i));
		}
		return newestFirst;
	}

	/** The logged-in member's user id; a member without any authorization gets 1106. */
	private static int authorizedUser(Store store, ShopServer.Request r) throws ShopServer.ApiError {
		int userId = r.requireLogin();
		if (auths(store, userId).size() == 0) {
			throw new ShopServer.ApiError(1106, "请先认证");
		}
		return userId;
	}

	/** Other shoppers' orders still waiting for a buyer. */
	private static List<JsonObject> waiting(Store store, int userId) {
		List<JsonObject> orders = new ArrayList<>();
		for (JsonElement e : store.list("orders")) {
			JsonObject order = e.getAsJsonObject();
			if ("2".equals(order.get("statusdetail").getAsString()) && order.get("user_id").getAsInt() != userId
					&& order.has("market_id")) {
				orders.add(order);
			}
		}
		return orders;
	}
}
