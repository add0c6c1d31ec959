// The replacement shop server's member endpoints: SMS codes, phone and third-party login, the
// member's addresses and profile, picture upload and the province/city/area lists.
package com.calvezo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;

class AccountApi {

	private static final String APP_TOKEN = "MYBG2015";
	private static final SecureRandom random = new SecureRandom();

	static void register(ShopServer server) {
		Store store = server.store;
		server.on("ApiPublic/getSmsVerifyCode", r -> {
			String mobile = r.require("mobile", "请输入手机号");
			String timestamp = r.require("timestamp", "缺少时间戳");
			if (!md5(APP_TOKEN + timestamp).equals(r.get("token"))) {
				throw new ShopServer.ApiError(1, "token错误");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			store.putSmsCode(mobile, code);
			System.out.println("stub server: SMS code for " + mobile + " is " + code);
			JsonObject sent = new JsonObject();
			sent.addProperty("mobile", mobile);
			return sent;
		});
		server.on("ApiMember/loginWithMobile", r -> {
			String mobile = r.require("mobile", "请输入手机号");
			String code = store.smsCode(mobile);
			if (code == null || !code.equals(r.get("sms_code"))) {
				throw new ShopServer.ApiError(1, "验证码错误");
			}
			store.putSmsCode(mobile, null);
			return loginReply(store, member(store, 4, mobile));
		});
		server.on("ApiMember/login", r -> {
			int source = r.getInt("source", -1);
			if (source < 1 || source > 3) {
				throw new ShopServer.ApiError(1, "登录方式错误");
			}
			String username = r.require("username", "缺少用户名");
			r.require("password", "缺少授权");
			return loginReply(store, member(store, source, username));
		});
		server.on("ApiUserCenter/addresses", r -> {
			int uid = r.requireLogin();
			JsonArray mine = new JsonArray();
			for (JsonElement e : store.list("addresses")) {
				if (e.getAsJsonObject().get("user_id").getAsInt() == uid) {
					mine.add(e);
				}
			}
			return ShopServer.listOf("addresses", mine);
		});
		server.on("ApiUserCenter/addAddress", r -> {
			JsonObject a = new JsonObject();
			int uid = r.requireLogin();
			a.addProperty("address_id", store.nextId("addresses", "address_id"));
			a.addProperty("user_id", uid);
			a.addProperty("is_default", myAddress(store, uid, null) == null);
			fillAddress(store, r, a);
			store.list("addresses").add(a);
			return null;
		});
		server.on("ApiUserCenter/editAddress", r -> {
			fillAddress(store, r, myAddress(store, r.requireLogin(), r.get("address_id")));
			return null;
		});
		server.on("ApiUserCenter/deleteAddress", r -> {
			store.list("addresses").remove(myAddress(store, r.requireLogin(), r.get("address_id")));
			return null;
		});
		server.on("ApiUserCenter/defaultAddress", r -> {
			int uid = r.requireLogin();
			JsonObject chosen = myAddress(store, uid, r.get("address_id"));
			for (JsonElement e : store.list("addresses")) {
				JsonObject a = e.getAsJsonObject();
				if (a.get("user_id").getAsInt() == uid) {
					a.addProperty("is_default", a == chosen);
				}
			}
			return null;
		});
		server.on("ApiUserCenter/editUserInfo", r -> {
			JsonObject m = store.find("members", "user_id", String.valueOf(r.requireLogin()));
			JsonObject changed = new JsonObject();
			for (String key : new String[] { "nickname", "head" }) {
				if (r.get(key) != null) {
					m.addProperty(key, r.get(key));
					changed.addProperty(key, r.get(key));
				}
			}
			JsonObject reply = new JsonObject();
			reply.add("member", changed);
			return reply;
		});
		server.on("ApiPublic/uploadPicture", r -> {
			r.requireLogin();
			JsonObject urls = new JsonObject();
			for (Map.Entry<String, String> p : r.params.entrySet()) {
				if (p.getValue().startsWith("file:")) {
					String path = "uploads/" + System.nanoTime() + "_" + p.getValue().substring(5);
					store.uploads.put(path, r.files.get(p.getKey()));
					urls.addProperty(p.getKey(), server.baseUrl() + path);
				}
			}
			return urls;
		});
		server.on("ApiPublic/getProvList", r -> regions(store, "provinces", null, null));
		server.on("ApiPublic/getCityByID", r -> regions(store, "cities", "province_id", r.get("province_id")));
		server.on("ApiPublic/getAreaByID", r -> regions(store, "districts", "city_id", r.get("city_id")));
		server.on("ApiPublic/getCityByName", r -> {
			JsonObject city = store.find("cities", "local_name", r.require("city_name", "缺少城市名"));
			if (city == null) {
				throw new ShopServer.ApiError(1, "未找到该城市");
			}
			JsonObject reply = new JsonObject();
			reply.add("city", region(city));
			reply.add("province", region(store.find("provinces", "region_id", city.get("province_id").getAsString())));
			return reply;
		});
	}

	/** The member's address of this id; another member's or an unknown one gets code 1. */
	private static JsonObject myAddress(Store store, int uid, String addressId) throws ShopServer.ApiError {
		for (JsonElement e : store.list("addresses")) {
			JsonObject a = e.getAsJsonObject();
			if (a.get("user_id").getAsInt() == uid && (addressId == null || a.get("address_id").getAsString().equals(addressId))) {
				return a;
			}
		}
		if (addressId == null) {
			return null;
		}
		throw new ShopServer.ApiError(1, "地址不存在");
	}

	/** Name, phone, street and the region ids of the request, with the region names they have. */
	private static void fillAddress(Store store, ShopServer.Request r, JsonObject a) throws ShopServer.ApiError {
		a.addProperty("name", r.require("name", "请输入收货人"));
		a.addProperty("mobile", r.require("mobile", "请输入手机号"));
		String[][] parts = { { "province", "provinces" }, { "city", "cities" }, { "area", "districts" } };
		for (String[] p : parts) {
			JsonObject region = store.find(p[1], "region_id", r.get(p[0] + "_id"));
			if (region == null) {
				throw new ShopServer.ApiError(1, "请选择所在地区");
			}
			a.addProperty(p[0] + "_id", region.get("region_id").getAsInt());
			a.addProperty(p[0] + "_name", region.get("local_name").getAsString());
		}
		a.addProperty("address", r.require("address", "请输入详细地址"));
	}

	/** {key: [{region_id, local_name}]} of the regions whose parent field has this value. */
	private static JsonObject regions(Store store, String key, String parent, String parentId) {
		JsonArray items = new JsonArray();
		for (JsonElement e : store.list(key)) {
			JsonObject o = e.getAsJsonObject();
			if (parent == null || o.get(parent).getAsString().equals(parentId)) {
				items.add(region(o));
			}
		}
		JsonObject reply = new JsonObject();
		reply.add(key.equals("districts") ? "areas" : key, items);
		return reply;
	}

	private static JsonObject region(JsonObject o) {
		JsonObject region = new JsonObject();
		region.add("region_id", o.get("region_id"));
		region.add("local_name", o.get("local_name"));
		return region;
	}

	/** The member of this source and user name, made when there is none yet. */
	static JsonObject member(Store store, int source, String username) {
		for (com.google.gson.JsonElement e : store.list("members")) {
			JsonObject m = e.getAsJsonObject();
			if (m.get("source").getAsInt() == source && m.get("username").getAsString().equals(username)) {
				return m;
			}
		}
		JsonObject m = new JsonObject();
		int id = store.nextId("members", "user_id");
		m.addProperty("user_id", id);
		m.addProperty("create_date", (int) (System.currentTimeMillis() / 1000));
		m.addProperty("source", source);
		m.addProperty("username", username);
		m.addProperty("nickname", "用户" + id);
		m.addProperty("head", "");
		m.addProperty("qrcode", store.baseUrl + "qrcode/" + id + ".png");
		store.list("members").add(m);
		return m;
	}

	private static JsonObject loginReply(Store store, JsonObject member) {
		JsonObject reply = new JsonObject();
		reply.addProperty("session_id", store.newSession(member.get("user_id").getAsInt()));
		reply.add("member", member);
		return reply;
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
