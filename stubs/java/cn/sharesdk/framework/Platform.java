// Stand-in for a ShareSDK platform (QQ, Weibo, WeChat sign-in; not served here). There is no
// sign-in service: showUser reports a cancel to the listener, unless a test's own call to
// signInAs gave the account that the next showUser completes with.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

	public static final int ACTION_USER_INFOR = 8;

	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;
	private String nextUserId;
	private String nextToken;

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** For tests: the next showUser completes as this account. */
	public void signInAs(String userId, String token) {
		nextUserId = userId;
		nextToken = token;
	}

	public void showUser(String account) {
		final PlatformActionListener l = listener;
		final String userId = nextUserId;
		final String token = nextToken;
		nextUserId = null;
		nextToken = null;
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (l == null) {
					return;
				}
				if (userId == null) {
					l.onCancel(Platform.this, ACTION_USER_INFOR);
				} else {
					db.set(userId, token);
					// onComplete gets an empty map in this stub, unlike ShareSDK, whose showUser
					// passes the fetched profile fields in it.
					l.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<String, Object>());
				}
			}
		}).start();
	}
}
