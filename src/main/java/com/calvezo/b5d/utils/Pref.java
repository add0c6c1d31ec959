/*
 * Reads and writes single values in one private SharedPreferences file shared by the whole app;
 * every call fetches that file by name from the given Context.
 */
package com.calvezo.b5d.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings. An int that was never saved reads as -1, a String as null.
 */
public class Pref {

	private static final String NAME = "AntGo";

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static int getInt(String key, Context ctx) {
		// A value actually saved as -1 reads the same as a missing one.
		return prefs(ctx).getInt(key, -1);
	}

	public static String getString(String key, Context ctx) {
		return prefs(ctx).getString(key, null);
	}

	public static void saveInt(String key, int value, Context ctx) {
		// commit writes synchronously on the calling thread, and its boolean result is dropped.
		prefs(ctx).edit().putInt(key, value).commit();
	}

	public static void saveString(String key, String value, Context ctx) {
		prefs(ctx).edit().putString(key, value).commit();
	}
}
