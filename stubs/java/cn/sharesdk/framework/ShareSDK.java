// Stand-in for ShareSDK's entry point (sign-in and share service, not served here): it keeps one
// Platform per name and talks to no service.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {

	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

	/**
	 * Does nothing here, unlike ShareSDK's, which sets the SDK up.
	 */
	public static void initSDK(Context context) {
	}

	public static synchronized Platform getPlatform(Context context, String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			platform = new Platform();
			platforms.put(name, platform);
		}
		return platform;
	}
}
