// The replacement shop server's Order endpoints: each answers from the request and the store.
// Orders live in "orders" (user_id = shopper); a task is an order whose buyer_id is the member who took it
// (ApiBuyer/addTask), with mark_status on the order or on its goods. Couriers: "expresses", tracking: "express_traces".
package com.calvezo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

class OrderApi {

	/** The title text of each statusdetail "1".."8". */
	private static final String[] STATUS = {"", "待付款", "待确认", "已拍下", "待发货", "已发货", "待评价", "已完成", "已取消"};

	static void register(ShopServer server) {
		Store store = server.store;
		server.on("ApiOrder/orderList", r -> {
			int userId = r.requireLogin();
			String filter = r.get("status") == null ? "0" : r.get("status");
			JsonArray orders = new JsonArray();
			List<JsonElement> all = store.list("orders").asList();
			for (int i = all.size() - 1; i >= 0; i--) {
				JsonObject order = all.get(i).getAsJsonObject();
				if (order.get("user_id").getAsInt() == userId && matches(store, order, filter)) {
					orders.add(view(order));
				}
			}
			return ShopServer.page(orders, r, "orders");
		});
		server.on("ApiOrder/orderDetail", r -> {
			int userId = r.requireLogin();
			JsonObject order = store.find("orders", "order_id", r.require("order_id", "订单不存在"));
			if (order == null || (order.get("user_id").getAsInt() != userId && !isBuyer(order, userId))) {
				throw new ShopServer.ApiError(1, "订单不存在");
			}
			JsonObject reply = view(order);
			JsonObject address = order.has("address") ? order.getAsJsonObject("address") : null;
			if (address != null) {
				JsonObject ship = new JsonObject();
				ship.add("name", address.get("name"));
				ship.add("mobile", address.get("mobile"));
				ship.addProperty("address", text(address, "province_name") + text(address, "city_name") + text(address, "area_name") + text(address, "address"));
				reply.add("ship", ship);
			}
			return reply;
		});
		server.on("ApiOrder/orderCancel", r -> {
			setStatus(ownOrder(store, r, "1", "2"), "8");
			return null;
		});
		server.on("ApiOrder/orderConfirm", r -> {
			setStatus(ownOrder(store, r, "5"), "6");
			return null;
		});
		server.on("ApiOrder/orderSend", r -> {
			JsonObject order = task(store, r);
			if (!"3".equals(order.get("statusdetail").getAsString())) {
				throw new ShopServer.ApiError(1, "该订单不能发货");
			}
			String name = r.require("express_name", "请选择快递公司");
			String id = r.require("express_id", "请填写快递单号");
			order.addProperty("express_name", name);
			order.addProperty("express_id", id);
			setStatus(order, "5");
			JsonObject trace = new JsonObject();
			trace.addProperty("express_name", name);
			trace.addProperty("express_id", id);
			JsonArray steps = new JsonArray();
			JsonObject step = new JsonObject();
			step.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			step.addProperty("context", "卖家已发货");
			steps.add(step);
			trace.add("message", steps);
			store.list("express_traces").add(trace);
			return null;
		});
		server.on("ApiPublic/getExpressName", r -> ShopServer.listOf("expresses", store.list("expresses")));
		server.on("ApiPublic/expressInfo", r -> {
			r.requireLogin();
			String name = r.require("express_name", "请选择快递公司");
			String id = r.require("express_id", "请填写快递单号");
			for (JsonElement e : store.list("express_traces")) {
				JsonObject trace = e.getAsJsonObject();
				if (name.equals(trace.get("express_name").getAsString()) && id.equals(trace.get("express_id").getAsString())) {
					return ShopServer.listOf("message", trace.get("message"));
				}
			}
			return null;
		});
		server.on("ApiBuyer/taskListByOrder", r -> {
			JsonArray orders = new JsonArray();
			for (JsonObject order : tasks(store, r.requireLogin(), false)) {
				JsonObject row = new JsonObject();
				row.add("order_id", order.get("order_id"));
				row.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(order.get("create_time").getAsLong() * 1000)));
				row.addProperty("status_desc", STATUS[order.get("statusdetail").getAsInt()]);
				row.add("total_amount", order.get("total_amount"));
				row.add("order_goods", taskGoods(store, order));
				orders.add(row);
			}
			return ShopServer.page(orders, r, "orders");
		});
		server.on("ApiBuyer/taskListByGoods", r -> {
			JsonArray goods = new JsonArray();
			for (JsonObject order : tasks(store, r.requireLogin(), "1".equals(r.get("status")))) {
				goods.addAll(taskGoods(store, order));
			}
			return ShopServer.page(goods, r, "goods");
		});
		server.on("ApiBuyer/addMarkStatus", r -> {
			int userId = r.requireLogin();
			String itemId = r.require("order_item_id", "商品不存在");
			String mark = r.require("mark_status", "请选择购买状态");
			if (!Arrays.asList("1", "2", "3").contains(mark)) {
				throw new ShopServer.ApiError(1, "请选择购买状态");
			}
			for (JsonObject order : tasks(store, userId, false)) {
				for (JsonElement g : order.getAsJsonArray("order_goods")) {
					if (itemId.equals(g.getAsJsonObject().get("order_item_id").getAsString())) {
						g.getAsJsonObject().addProperty("mark_status", mark);
						return null;
					}
				}
			}
			throw new ShopServer.ApiError(1, "商品不存在");
		});
		server.on("ApiBuyer/releaseTask", r -> {
			JsonObject order = task(store, r);
			String reason = r.require("release_reason", "请选择放弃原因");
			if (!"3".equals(order.get("statusdetail").getAsString())) {
				throw new ShopServer.ApiError(1, "该任务不能放弃");
			}
			order.remove("buyer_id");
			order.remove("mark_status");
			for (JsonElement g : order.getAsJsonArray("order_goods")) {
				g.getAsJsonObject().remove("mark_status");
			}
			order.addProperty("release_reason", reason);
			setStatus(order, "2");
			return null;
		});
	}

	/** Filters of the order list: 0 all, 1 wait pay, 2 wait send (sd 2-4), 3 wait receive, 4 wait comment, 5 after sales. */
	private static boolean matches(Store store, JsonObject order, String filter) {
		String sd = order.get("statusdetail").getAsString();
		switch (filter) {
			case "1": return sd.equals("1");
			case "2": return sd.equals("2") || sd.equals("3") || sd.equals("4");
			case "3": return sd.equals("5");
			case "4": return sd.equals("6");
			case "5": return store.find("refunds", "order_id", order.get("order_id").getAsString()) != null;
			default: return true;
		}
	}

	/** An order as the app lists it: its fields, the status text and the goods count. */
	private static JsonObject view(JsonObject order) {
		JsonObject o = order.deepCopy();
		o.addProperty("status", STATUS[order.get("statusdetail").getAsInt()]);
		if (!o.has("num")) {
			int num = 0;
			for (JsonElement g : order.getAsJsonArray("order_goods")) {
				num += g.getAsJsonObject().get("num").getAsInt();
			}
			o.addProperty("num", num);
		}
		for (String key : new String[] {"express_id", "express_name"}) {
			if (!o.has(key)) {
				o.addProperty(key, "");
			}
		}
		return o;
	}

	/** The member's own order named by order_id, in one of the states given. */
	private static JsonObject ownOrder(Store store, ShopServer.Request r, String... states) throws ShopServer.ApiError {
		int userId = r.requireLogin();
		JsonObject order = store.find("orders", "order_id", r.require("order_id", "订单不存在"));
		if (order == null || order.get("user_id").getAsInt() != userId) {
			throw new ShopServer.ApiError(1, "订单不存在");
		}
		if (!Arrays.asList(states).contains(order.get("statusdetail").getAsString())) {
			throw new ShopServer.ApiError(1, "订单状态已改变");
		}
		return order;
	}

	/** The order named by order_id that the member took as a task. */
	private static JsonObject task(Store store, ShopServer.Request r) throws ShopServer.ApiError {
		int userId = r.requireLogin();
		JsonObject order = store.find("orders", "order_id", r.require("order_id", "任务不存在"));
		if (order == null || !isBuyer(order, userId)) {
			throw new ShopServer.ApiError(1, "任务不存在");
		}
		return order;
	}

	private static boolean isBuyer(JsonObject order, int userId) {
		return order.has("buyer_id") && order.get("buyer_id").getAsInt() == userId;
	}

	/** The member's tasks, newest first: running ones (sd 3-5) or, for the history, finished ones (sd 6-7). */
	private static List<JsonObject> tasks(Store store, int userId, boolean history) {
		List<JsonObject> tasks = new java.util.ArrayList<>();
		for (JsonElement e : store.list("orders")) {
			JsonObject order = e.getAsJsonObject();
			int sd = order.get("statusdetail").getAsInt();
			if (isBuyer(order, userId) && (history ? sd == 6 || sd == 7 : sd >= 3 && sd <= 5)) {
				tasks.add(0, order);
			}
		}
		return tasks;
	}

	/** A task order's goods as MyTaskGoods.Goods rows. */
	private static JsonArray taskGoods(Store store, JsonObject order) {
		JsonArray rows = new JsonArray();
		JsonObject market = order.has("market_id") ? store.find("markets", "market_id", order.get("market_id").getAsString()) : null;
		for (JsonElement e : order.getAsJsonArray("order_goods")) {
			JsonObject g = e.getAsJsonObject();
			JsonObject row = new JsonObject();
			for (String key : new String[] {"order_item_id", "name", "pic", "price", "num", "spec", "region"}) {
				row.addProperty(key, text(g, key));
			}
			row.addProperty("order_id", text(order, "order_id"));
			row.addProperty("fee", g.has("fee") ? text(g, "fee") : text(order, "fee"));
			row.addProperty("mark_status", g.has("mark_status") ? text(g, "mark_status") : order.has("mark_status") ? text(order, "mark_status") : "1");
			row.addProperty("statusdetail", text(order, "statusdetail"));
			row.addProperty("market_logo", market == null ? "" : text(market, "market_logo"));
			row.addProperty("express_id", text(order, "express_id"));
			row.addProperty("express_name", text(order, "express_name"));
			rows.add(row);
		}
		return rows;
	}

	private static void setStatus(JsonObject order, String statusdetail) {
		order.addProperty("statusdetail", statusdetail);
		order.addProperty("status", STATUS[Integer.parseInt(statusdetail)]);
	}

	private static String text(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}
}
