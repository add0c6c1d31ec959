// Stand-in for Umeng analytics' settings (not served here): records nothing.
package com.umeng.analytics;

public class AnalyticsConfig {

	public static void setChannel(String value) {
	}
}
