// The replacement shop server's in-memory store: the lists of stubs/server/seed.json, the
// sessions it gave out, the SMS codes it issued and the files uploaded to it. The seed's links
// start with {base}, the server's own address.
package com.calvezo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Store {

	public final JsonObject data;
	/** The server's address, ending in "/". */
	final String baseUrl;
	private final Map<String, Integer> sessions = new HashMap<>();
	private final Map<String, String> smsCodes = new HashMap<>();
	/** Uploaded files by their path on the server ("uploads/..."). */
	final Map<String, byte[]> uploads = new HashMap<>();

	private Store(JsonObject data, String baseUrl) {
		this.data = data;
		this.baseUrl = baseUrl;
	}

	/** A store holding a fresh copy of seed.json (read from the project root), its links on baseUrl. */
	static Store seeded(String baseUrl) throws IOException {
		String text = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
		return new Store(JsonParser.parseString(text.replace("{base}", baseUrl)).getAsJsonObject(), baseUrl);
	}

	/** The list stored under key, made empty when there is none. */
	public JsonArray list(String key) {
		if (!data.has(key)) {
			data.add(key, new JsonArray());
		}
		return data.getAsJsonArray(key);
	}

	/** The first object of the list whose field has this value (compared as text), or null. */
	public JsonObject find(String key, String field, String value) {
		for (JsonElement e : list(key)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
				return o;
			}
		}
		return null;
	}

	/** One more than the largest numeric field in the list. */
	public int nextId(String key, String field) {
		int max = 0;
		for (JsonElement e : list(key)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has(field)) {
				max = Math.max(max, o.get(field).getAsInt());
			}
		}
		return max + 1;
	}

	public String newSession(int userId) {
		String session = UUID.randomUUID().toString();
		sessions.put(session, userId);
		return session;
	}

	public Integer sessionUser(String session) {
		return session == null ? null : sessions.get(session);
	}

	void putSmsCode(String mobile, String code) {
		smsCodes.put(mobile, code);
	}

	/** The last SMS code issued to this number (what the member would read on the phone). */
	public String smsCode(String mobile) {
		return smsCodes.get(mobile);
	}
}
