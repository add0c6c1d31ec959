// The replacement shop server's Wallet endpoints: each answers from the request and the store.
package com.calvezo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

class WalletApi {

	/** refundOrders' status filter: 1 = all, then the array refund_status of the app in order. */
	private static final String[] REFUND_STATUSES = {null, "apply", "agree", "finish"};

	static void register(ShopServer server) {
		Store store = server.store;
		server.on("ApiUserCenter/walletSummary", r -> {
			JsonObject reply = new JsonObject();
			reply.addProperty("advance", wallet(store, r.requireLogin()).get("advance").getAsString());
			return reply;
		});
		server.on("ApiUserCenter/cash", r -> {
			int userId = r.requireLogin();
			JsonObject wallet = wallet(store, userId);
			BigDecimal money;
			try {
				money = new BigDecimal(r.require("money", "请输入提现金额").trim());
			} catch (NumberFormatException e) {
				throw new ShopServer.ApiError(1, "提现金额有误");
			}
			BigDecimal advance = new BigDecimal(wallet.get("advance").getAsString());
			if (money.signum() <= 0) {
				throw new ShopServer.ApiError(1, "提现金额有误");
			}
			if (money.compareTo(advance) > 0) {
				throw new ShopServer.ApiError(1, "提现金额超过余额");
			}
			JsonObject record = new JsonObject();
			record.addProperty("record_id", store.nextId("cash_records", "record_id"));
			record.addProperty("user_id", userId);
			record.addProperty("type", r.require("type", "请选择提现方式"));
			record.addProperty("name", r.require("name", "请输入真实姓名"));
			if ("1".equals(r.get("type"))) {
				record.addProperty("alipay_id", r.require("alipay_id", "请输入支付宝账号"));
			} else {
				// A bank withdrawal's bank_id is the card number, as alipay_id is the Alipay account.
				record.addProperty("bank_id", r.require("bank_id", "请输入银行卡号"));
				record.addProperty("bank_name", r.require("bank_name", "请选择银行"));
			}
			record.addProperty("money", money.setScale(2, RoundingMode.HALF_UP).toPlainString());
			record.addProperty("status_desc", "处理中");
			record.addProperty("cash_date", String.valueOf(System.currentTimeMillis() / 1000));
			store.list("cash_records").add(record);
			wallet.addProperty("advance", advance.subtract(money).setScale(2, RoundingMode.HALF_UP).toPlainString());
			return null;
		});
		server.on("ApiUserCenter/cashRecords", r -> ShopServer.page(newestFirst(store, "cash_records", r.requireLogin(), null), r, "records"));
		server.on("ApiPublic/banks", r -> ShopServer.listOf("banks", store.list("banks")));
		server.on("ApiRefund/refundApply", r -> {
			int userId = r.requireLogin();
			String orderId = r.require("order_id", "订单不存在");
			JsonObject order = store.find("orders", "order_id", orderId);
			if (order == null || order.get("user_id").getAsInt() != userId) {
				throw new ShopServer.ApiError(1, "订单不存在");
			}
			JsonObject refund = new JsonObject();
			refund.addProperty("refund_id", store.nextId("refunds", "refund_id"));
			refund.addProperty("user_id", userId);
			refund.addProperty("order_id", orderId);
			refund.addProperty("status", "apply");
			refund.addProperty("refund_status_desc", "待处理");
			refund.addProperty("ready_time", String.valueOf(System.currentTimeMillis() / 1000));
			refund.add("refund_amount", order.get("total_amount"));
			// The reason is asked for as refund_info and listed as refund_reason.
			refund.addProperty("refund_reason", r.require("refund_info", "请选择退款原因"));
			refund.addProperty("refund_memo", r.get("refund_memo"));
			refund.addProperty("refund_type", r.require("refund_type", "请选择退款类型"));
			refund.add("order_goods", order.get("order_goods").deepCopy());
			store.list("refunds").add(refund);
			return null;
		});
		server.on("ApiRefund/refundOrders", r -> {
			int status = r.getInt("status", 1);
			String only = status > 1 && status <= REFUND_STATUSES.length ? REFUND_STATUSES[status - 1] : null;
			return ShopServer.page(newestFirst(store, "refunds", r.requireLogin(), only), r, "refund_orders");
		});
	}

	/** The member's wallet, made with a zero balance when there is none. */
	private static JsonObject wallet(Store store, int userId) {
		JsonObject wallet = store.find("wallets", "user_id", String.valueOf(userId));
		if (wallet == null) {
			wallet = new JsonObject();
			wallet.addProperty("user_id", userId);
			wallet.addProperty("advance", "0.00");
			store.list("wallets").add(wallet);
		}
		return wallet;
	}

	/** The member's entries of a list, the last added first, optionally only those with this status. */
	private static JsonArray newestFirst(Store store, String key, int userId, String status) {
		JsonArray result = new JsonArray();
		for (JsonElement e : store.list(key)) {
			JsonObject o = e.getAsJsonObject();
			if (o.get("user_id").getAsInt() == userId && (status == null || status.equals(o.get("status").getAsString()))) {
				result.add(o);
			}
		}
		JsonArray reversed = new JsonArray();
		for (int i = result.size() - 1; i >= 0; i--) {
			reversed.add(result.get(i));
		}
		return reversed;
	}
}
