// Stand-in for ShareSDK's stored platform account (not served here): the user id and token of
// the last sign-in.
package cn.sharesdk.framework;

public class PlatformDb {

	private String userId;
	private String token;

	void set(String userId, String token) {
		this.userId = userId;
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}

	public void removeAccount() {
		userId = null;
		token = null;
	}
}
