// The replacement shop server's Cart endpoints: each answers from the request and the store.
// Cart rows live in list "carts" (ApiCart/addCart of HomeApi adds them); an order made from them goes to "orders".
package com.calvezo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

class CartApi {

	static void register(ShopServer server) {
		Store store = server.store;
		server.on("ApiCart/carts", r -> ShopServer.listOf("carts", memberRows(store, r.requireLogin(), null)));
		server.on("ApiCart/cartPrice", r -> {
			double total = 0;
			for (JsonElement e : memberRows(store, r.requireLogin(), ids(r.get("cart_ids")))) {
				JsonObject row = e.getAsJsonObject();
				total += row.get("price").getAsDouble() * row.get("num").getAsInt();
			}
			JsonObject reply = new JsonObject();
			reply.addProperty("total_price", money(total));
			return reply;
		});
		server.on("ApiCart/updateCart", r -> {
			int userId = r.requireLogin();
			for (JsonElement e : JsonParser.parseString(r.require("carts", "请选择商品")).getAsJsonArray()) {
				JsonObject change = e.getAsJsonObject();
				JsonObject row = memberRow(store, userId, change.get("cart_id").getAsString());
				if (row == null || change.get("num").getAsInt() < 1) {
					throw new ShopServer.ApiError(1, "购物车商品不存在或数量有误");
				}
				row.addProperty("num", change.get("num").getAsInt());
			}
			return null;
		});
		server.on("ApiCart/deleteCart", r -> {
			JsonArray rows = memberRows(store, r.requireLogin(), ids(r.require("cart_ids", "请选择商品")));
			for (JsonElement row : rows) {
				store.list("carts").remove(row);
			}
			return null;
		});
		server.on("ApiOrder/addOrder", r -> addOrder(store, r));
		server.on("ApiOrder/orderSignedPayString", r -> {
			JsonObject order = store.find("orders", "order_id", r.require("order_id", "订单不存在"));
			if (order == null || order.get("user_id").getAsInt() != r.requireLogin()
					|| !"1".equals(order.get("statusdetail").getAsString())) {
				throw new ShopServer.ApiError(1, "该订单不是待付款订单");
			}
			JsonObject reply = new JsonObject();
			reply.addProperty("signed_pay_string", signedPayString(order));
			return reply;
		});
	}

	/** Makes an order of the member's cart rows named in cart_ids ([{cart_id, fee}]) and takes them out of the cart. */
	private static JsonObject addOrder(Store store, ShopServer.Request r) throws ShopServer.ApiError {
		int userId = r.requireLogin();
		JsonObject address = store.find("addresses", "address_id", r.require("address_id", "请选择收货地址"));
		if (address == null || address.get("user_id").getAsInt() != userId) {
			throw new ShopServer.ApiError(1, "请选择收货地址");
		}
		JsonArray items = JsonParser.parseString(r.require("cart_ids", "请选择商品")).getAsJsonArray();
		if (items.size() == 0) {
			throw new ShopServer.ApiError(1, "请选择商品");
		}
		int orderId = store.nextId("orders", "order_id");
		int itemId = 1;
		for (JsonElement o : store.list("orders")) {
			for (JsonElement g : o.getAsJsonObject().getAsJsonArray("order_goods")) {
				itemId = Math.max(itemId, g.getAsJsonObject().get("order_item_id").getAsInt() + 1);
			}
		}
		JsonArray goods = new JsonArray();
		JsonArray rows = new JsonArray();
		double total = 0;
		int num = 0;
		for (JsonElement e : items) {
			JsonObject item = e.getAsJsonObject();
			JsonObject row = memberRow(store, userId, item.get("cart_id").getAsString());
			if (row == null) {
				throw new ShopServer.ApiError(1, "购物车商品不存在");
			}
			String fee = item.has("fee") ? item.get("fee").getAsString() : "0";
			JsonObject g = new JsonObject();
			g.addProperty("order_item_id", String.valueOf(itemId++));
			g.add("goods_id", row.get("goods_id"));
			g.add("name", row.get("title"));
			g.add("pic", row.get("pic"));
			g.addProperty("price", money(row.get("price").getAsDouble()));
			g.add("spec", row.get("spec"));
			g.add("num", row.get("num"));
			g.add("region", row.get("region"));
			g.addProperty("fee", fee);
			goods.add(g);
			rows.add(row);
			num += row.get("num").getAsInt();
			total += row.get("price").getAsDouble() * row.get("num").getAsInt() + Double.parseDouble(fee);
		}
		boolean online = r.getInt("pay_type", 1) != 4;
		JsonObject order = new JsonObject();
		order.addProperty("order_id", String.valueOf(orderId));
		order.addProperty("user_id", userId);
		order.addProperty("status", online ? "待付款" : "待确认");
		order.addProperty("statusdetail", online ? "1" : "2");
		order.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
		order.addProperty("num", num);
		order.addProperty("total_amount", money(total));
		order.addProperty("pay_type", online ? 1 : 4);
		order.addProperty("remark", r.get("remark"));
		order.add("address", address.deepCopy());
		order.addProperty("express_id", "");
		order.addProperty("express_name", "");
		order.add("order_goods", goods);
		store.list("orders").add(order);
		for (JsonElement row : rows) {
			store.list("carts").remove(row);
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("order_id", String.valueOf(orderId));
		reply.addProperty("signed_pay_string", online ? signedPayString(order) : "");
		return reply;
	}

	/** The member's cart rows, all of them or those whose cart_id is in ids. */
	private static JsonArray memberRows(Store store, int userId, List<String> ids) {
		JsonArray rows = new JsonArray();
		for (JsonElement e : store.list("carts")) {
			JsonObject row = e.getAsJsonObject();
			if (row.get("user_id").getAsInt() == userId && (ids == null || ids.contains(row.get("cart_id").getAsString()))) {
				rows.add(row);
			}
		}
		return rows;
	}

	private static JsonObject memberRow(Store store, int userId, String cartId) {
		JsonArray rows = memberRows(store, userId, Arrays.asList(cartId));
		return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
	}

	private static List<String> ids(String text) {
		return Arrays.asList(text == null ? new String[0] : text.split(","));
	}

	private static String money(double value) {
		return String.format(Locale.ROOT, "%.2f", value);
	}

	/** The Alipay order string, signed by the shop (an MD5 over the fields stands in for its RSA key). */
	private static String signedPayString(JsonObject order) {
		String content = "partner=\"2088000000000000\"&out_trade_no=\"" + order.get("order_id").getAsString()
				+ "\"&subject=\"AntGo\"&total_fee=\"" + order.get("total_amount").getAsString() + "\"";
		return content + "&sign=\"" + AccountApi.md5(content) + "\"&sign_type=\"MD5\"";
	}
}
