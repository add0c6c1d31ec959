// Stand-in for Umeng analytics' settings (not served here): keeps the channel it is given.
package com.umeng.analytics;

public class AnalyticsConfig {

	private static String channel;

	public static void setChannel(String value) {
		channel = value;
	}
}
