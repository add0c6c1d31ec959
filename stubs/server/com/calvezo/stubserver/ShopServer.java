// Replacement of the shop's backend (the real one cannot be had): a small HTTP server on this
// machine that answers the app's "ApiX/y" requests from an in-memory store seeded from seed.json.
// A reply is {code:0, data} or {code, detail, message}; session_id (from a login) names the member.
// It also serves the pictures its links name: uploads, a plain placeholder for each seed picture
// ("img/...") and each member's QR code ("qrcode/<user_id>.png", drawn with zxing).
package com.calvezo.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ShopServer {

	/** One endpoint: returns the reply's data (null for none) or throws ApiError. */
	public interface Endpoint {
		Object handle(Request request) throws ApiError;
	}

	public static class ApiError extends Exception {
		final int code;

		public ApiError(int code, String detail) {
			super(detail);
			this.code = code;
		}
	}

	/** The request's parameters and, where its session_id is known, the member's user id. */
	public static class Request {
		public final Map<String, String> params;
		/** The bytes of each file part, by its parameter name. */
		public final Map<String, byte[]> files;
		public final Integer userId;

		Request(Map<String, String> params, Map<String, byte[]> files, Integer userId) {
			this.params = params;
			this.files = files;
			this.userId = userId;
		}

		public String get(String key) {
			return params.get(key);
		}

		public int getInt(String key, int fallback) {
			try {
				return Integer.parseInt(params.get(key));
			} catch (Exception e) {
				return fallback;
			}
		}

		/** The member's user id; a request without a known session gets 1106. */
		public int requireLogin() throws ApiError {
			if (userId == null) {
				throw new ApiError(1106, "请先登录");
			}
			return userId;
		}

		/** A required parameter; an empty or missing one gets code 1 with this detail. */
		public String require(String key, String detail) throws ApiError {
			String value = params.get(key);
			if (value == null || value.trim().isEmpty()) {
				throw new ApiError(1, detail);
			}
			return value;
		}
	}

	public final Store store;
	private final HttpServer http;
	private final Map<String, Endpoint> endpoints = new HashMap<>();
	private static final Gson gson = new Gson();
	private static final Pattern QR_PATH = Pattern.compile("qrcode/(\\d+)\\.png");

	private ShopServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		store = Store.seeded(baseUrl());
		http.createContext("/", this::serve);
		AccountApi.register(this);
		HomeApi.register(this);
		CartApi.register(this);
		OrderApi.register(this);
		AntGoApi.register(this);
		WalletApi.register(this);
	}

	/** Starts a server on the port (0 = a free one) of 127.0.0.1. */
	public static ShopServer start(int port) throws IOException {
		ShopServer server = new ShopServer(port);
		server.http.start();
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The address the app is pointed at, ending in "/". */
	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	public void on(String api, Endpoint endpoint) {
		endpoints.put(api, endpoint);
	}

	private void serve(HttpExchange exchange) throws IOException {
		JsonObject reply = new JsonObject();
		try {
			String api = exchange.getRequestURI().getPath().replaceFirst("^/", "");
			byte[] file;
			synchronized (store) {
				file = store.uploads.containsKey(api) ? store.uploads.get(api) : picture(api);
			}
			if (file != null) {
				exchange.sendResponseHeaders(200, file.length);
				try (OutputStream os = exchange.getResponseBody()) {
					os.write(file);
				}
				return;
			}
			Map<String, String> params = new LinkedHashMap<>();
			Map<String, byte[]> files = new HashMap<>();
			parseForm(exchange.getRequestURI().getRawQuery(), params);
			byte[] body = readAll(exchange.getRequestBody());
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
			} else {
				parseForm(new String(body, StandardCharsets.UTF_8), params);
			}
			Endpoint endpoint = endpoints.get(api);
			if (endpoint == null) {
				throw new ApiError(404, "no such api: " + api);
			}
			Object data;
			synchronized (store) {
				data = endpoint.handle(new Request(params, files, store.sessionUser(params.get("session_id"))));
			}
			reply.addProperty("code", 0);
			reply.add("data", data == null ? JsonNull.INSTANCE : gson.toJsonTree(data));
		} catch (ApiError e) {
			reply.addProperty("code", e.code);
			reply.addProperty("detail", e.getMessage());
			reply.addProperty("message", e.getMessage());
		} catch (RuntimeException e) {
			reply.addProperty("code", 500);
			reply.addProperty("detail", String.valueOf(e));
			reply.addProperty("message", String.valueOf(e));
		}
		byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	/** The placeholder of a seed picture or the QR code of a member, as PNG; null for other paths. */
	private byte[] picture(String path) throws IOException {
		BufferedImage image;
		Matcher qr = QR_PATH.matcher(path);
		if (path.startsWith("img/")) {
			// One plain colour a picture, so that pictures can be told apart.
			image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 256f, 0.3f, 0.9f));
			g.fillRect(0, 0, 200, 200);
			g.dispose();
		} else if (qr.matches() && store.find("members", "user_id", qr.group(1)) != null) {
			BitMatrix code;
			try {
				code = new QRCodeWriter().encode(qr.group(1), BarcodeFormat.QR_CODE, 200, 200);
			} catch (WriterException e) {
				throw new IOException(e);
			}
			image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < code.getHeight(); y++) {
				for (int x = 0; x < code.getWidth(); x++) {
					image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
				}
			}
		} else {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static void parseForm(String text, Map<String, String> params) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	/** Text parts keep their value; a file part is kept as "file:" and its name, its bytes in files. */
	private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
			Map<String, byte[]> files) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary)) {
			int head = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (head < 0 || name < 0 || name > head) {
				continue;
			}
			String key = part.substring(name + 6, part.indexOf('"', name + 6));
			int file = part.indexOf("filename=\"");
			byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			if (file >= 0 && file < head) {
				files.put(key, content);
				params.put(key, "file:" + part.substring(file + 10, part.indexOf('"', file + 10)));
			} else {
				params.put(key, new String(content, StandardCharsets.UTF_8));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	/**
	 * One page of a list: page_index is the number of items already loaded, page_size how many
	 * to give (default 10). The reply is {total_count, key: the page}, or null when the page is
	 * empty.
	 */
	public static JsonObject page(JsonArray items, Request request, String key) {
		int from = Math.max(0, request.getInt("page_index", 0));
		int size = request.getInt("page_size", 10);
		JsonArray slice = new JsonArray();
		for (int i = from; i < items.size() && i < from + size; i++) {
			slice.add(items.get(i));
		}
		if (slice.size() == 0) {
			return null;
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("total_count", items.size());
		reply.add(key, slice);
		return reply;
	}

	/** Wraps one list under key, or null when it is empty. */
	public static JsonObject listOf(String key, JsonElement items) {
		if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) {
			return null;
		}
		JsonObject reply = new JsonObject();
		reply.add(key, items);
		return reply;
	}

	/** Runs a server on the port given (default 8080) until the process is stopped. */
	public static void main(String[] args) throws IOException {
		ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("shop server on " + server.baseUrl());
	}
}
