// The replacement shop server's member endpoints: SMS codes, phone login and third-party login.
package com.calvezo.stubserver;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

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
		m.addProperty("qrcode", "");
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
