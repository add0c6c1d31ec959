// Stand-in for Umeng analytics (not served here): records nothing.
package com.umeng.analytics;

public class MobclickAgent {

	public static void openActivityDurationTrack(boolean track) {
	}
}
