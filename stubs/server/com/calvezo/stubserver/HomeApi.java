// The replacement shop server's Home endpoints: each answers from the request and the store.
// Goods (with their specs), categories, countries, ads and goods comments are seeded; cart rows go to list "carts".
package com.calvezo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class HomeApi {

	static void register(ShopServer server) {
		Store store = server.store;
		server.on("ApiHome/ads", r -> ShopServer.listOf("ads", store.list("ads")));
		server.on("ApiGoods/categoryList", r -> ShopServer.listOf("categories", store.list("categories")));
		server.on("ApiPublic/getContriesAreas", r -> ShopServer.listOf("areas", store.list("countries")));
		server.on("ApiHome/recommends", r -> {
			JsonArray rows = new JsonArray();
			for (JsonElement c : store.list("categories")) {
				JsonObject category = c.getAsJsonObject().deepCopy();
				JsonArray goods = new JsonArray();
				for (JsonObject g : select(store, r.get("country_id"), category.get("category_id").getAsString(), null)) {
					JsonObject item = summary(g);
					item.addProperty("market", g.get("market_name").getAsString());
					item.addProperty("region", g.get("region").getAsString());
					item.addProperty("default_product_id", firstSpec(g).get("product_id").getAsString());
					goods.add(item);
				}
				if (goods.size() > 0) {
					category.add("goods", goods);
					rows.add(category);
				}
			}
			return ShopServer.listOf("recommends", rows);
		});
		server.on("ApiGoods/goodsList", r -> {
			List<JsonObject> found = select(store, r.get("region_id"), r.get("category_id"), r.get("keyword"));
			int type = r.getInt("type", 1);
			String field = type == 2 ? "sales" : type == 3 ? "price" : "goods_id";
			Comparator<JsonObject> order = Comparator.comparingDouble(g -> field.equals("price")
					? firstSpec(g).get("price").getAsDouble() : g.get(field).getAsDouble());
			found.sort(r.getInt("order_type", 2) == 1 ? order : order.reversed());
			JsonArray goods = new JsonArray();
			for (JsonObject g : found) {
				JsonObject item = summary(g);
				item.addProperty("market_name", g.get("market_name").getAsString());
				goods.add(item);
			}
			return pageOf(goods, r, "goods");
		});
		server.on("ApiGoods/goodsDetail", r -> {
			JsonObject goods = goods(store, r.get("goods_id"));
			JsonObject detail = new JsonObject();
			for (String key : new String[] { "name", "region", "detail_link", "pics", "specs" }) {
				detail.add(key, goods.get(key));
			}
			JsonArray comments = comments(store, goods.get("goods_id").getAsString());
			double sum = 0;
			for (JsonElement c : comments) {
				sum += c.getAsJsonObject().get("rank").getAsDouble();
			}
			JsonObject reply = new JsonObject();
			reply.add("goods", detail);
			reply.addProperty("comment_count", comments.size());
			reply.addProperty("comment_average", comments.size() == 0 ? 0 : Math.round(sum / comments.size() * 10) / 10.0);
			return reply;
		});
		server.on("ApiGoods/comments", r -> pageOf(comments(store, r.require("goods_id", "商品不存在")), r, "comments"));
		server.on("ApiCart/addCart", r -> {
			int userId = r.requireLogin();
			int productId = r.getInt("product_id", -1);
			int num = r.getInt("num", 0);
			JsonObject goods = null;
			JsonObject spec = null;
			for (JsonElement g : store.list("goods")) {
				for (JsonElement s : g.getAsJsonObject().getAsJsonArray("specs")) {
					if (s.getAsJsonObject().get("product_id").getAsInt() == productId) {
						goods = g.getAsJsonObject();
						spec = s.getAsJsonObject();
					}
				}
			}
			if (spec == null || num < 1) {
				throw new ShopServer.ApiError(1, "商品不存在或数量有误");
			}
			JsonObject row = null;
			for (JsonElement e : store.list("carts")) {
				JsonObject c = e.getAsJsonObject();
				if (c.get("user_id").getAsInt() == userId && c.get("product_id").getAsInt() == productId) {
					row = c;
				}
			}
			if (row == null) {
				row = new JsonObject();
				row.addProperty("cart_id", store.nextId("carts", "cart_id"));
				row.addProperty("user_id", userId);
				row.addProperty("product_id", productId);
				row.addProperty("goods_id", goods.get("goods_id").getAsInt());
				row.addProperty("title", goods.get("name").getAsString());
				row.addProperty("pic", goods.get("pic").getAsString());
				row.addProperty("spec", spec.get("spec").getAsString());
				row.addProperty("region", goods.get("region").getAsString());
				row.addProperty("price", spec.get("price").getAsDouble());
				row.addProperty("num", 0);
				store.list("carts").add(row);
			}
			row.addProperty("num", row.get("num").getAsInt() + num);
			JsonObject reply = new JsonObject();
			reply.add("cart_id", row.get("cart_id"));
			return reply;
		});
		server.on("ApiOrder/addComment", r -> {
			int userId = r.requireLogin();
			String itemId = r.require("order_item_id", "订单商品不存在");
			String content = r.require("content", "请填写评价内容");
			double rank = Double.parseDouble(r.require("rank", "请选择评分"));
			for (JsonElement o : store.list("orders")) {
				JsonObject order = o.getAsJsonObject();
				for (JsonElement e : order.getAsJsonArray("order_goods")) {
					JsonObject item = e.getAsJsonObject();
					if (order.get("user_id").getAsInt() == userId && item.get("order_item_id").getAsString().equals(itemId)) {
						JsonObject comment = new JsonObject();
						comment.addProperty("goods_id", item.get("goods_id").getAsString());
						comment.addProperty("content", content);
						comment.addProperty("rank", rank);
						comment.add("spec", item.get("spec"));
						comment.addProperty("create_time", System.currentTimeMillis() / 1000);
						JsonObject member = store.find("members", "user_id", String.valueOf(userId));
						comment.add("nick_name", member == null ? null : member.get("nickname"));
						store.list("comments").add(comment);
						order.addProperty("statusdetail", "7");
						return null;
					}
				}
			}
			throw new ShopServer.ApiError(1, "订单商品不存在");
		});
	}

	/** The goods of a country ("0" or none: all), a category and a keyword in the name, each when given. */
	private static List<JsonObject> select(Store store, String countryId, String categoryId, String keyword) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : store.list("goods")) {
			JsonObject g = e.getAsJsonObject();
			if ((countryId == null || countryId.isEmpty() || countryId.equals("0") || countryId.equals(g.get("country_id").getAsString()))
					&& (categoryId == null || categoryId.isEmpty() || categoryId.equals(g.get("category_id").getAsString()))
					&& (keyword == null || g.get("name").getAsString().contains(keyword))) {
				found.add(g);
			}
		}
		return found;
	}

	private static JsonObject goods(Store store, String goodsId) throws ShopServer.ApiError {
		JsonObject goods = goodsId == null ? null : store.find("goods", "goods_id", goodsId);
		if (goods == null) {
			throw new ShopServer.ApiError(1, "商品不存在");
		}
		return goods;
	}

	private static JsonObject firstSpec(JsonObject goods) {
		return goods.getAsJsonArray("specs").get(0).getAsJsonObject();
	}

	/** goods_id, name, pic and the first spec's prices. */
	private static JsonObject summary(JsonObject goods) {
		JsonObject item = new JsonObject();
		for (String key : new String[] { "goods_id", "name", "pic" }) {
			item.add(key, goods.get(key));
		}
		item.add("price", firstSpec(goods).get("price"));
		item.add("chinese_price", firstSpec(goods).get("chinese_price"));
		return item;
	}

	/** The goods' comments, newest first. */
	private static JsonArray comments(Store store, String goodsId) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : store.list("comments")) {
			if (e.getAsJsonObject().get("goods_id").getAsString().equals(goodsId)) {
				found.add(e.getAsJsonObject());
			}
		}
		found.sort(Comparator.comparingLong((JsonObject c) -> c.get("create_time").getAsLong()).reversed());
		JsonArray array = new JsonArray();
		found.forEach(array::add);
		return array;
	}

	/** ShopServer.page with page_index counted in pages (as the goods and comments lists send it). */
	private static JsonObject pageOf(JsonArray items, ShopServer.Request r, String key) {
		java.util.Map<String, String> params = new java.util.HashMap<>(r.params);
		params.put("page_index", String.valueOf(r.getInt("page_index", 0) * r.getInt("page_size", 10)));
		return ShopServer.page(items, new ShopServer.Request(params, r.files, r.userId), key);
	}
}
