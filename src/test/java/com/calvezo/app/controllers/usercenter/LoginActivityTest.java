/*
 * Tests LoginActivity against the shop server. It covers phone login with an SMS code, the three
 * platform logins and their source numbers, a cancelled platform login, the terms checkbox and the
 * terms pages. Each test gets a fresh server and Activity. Success is judged by the finish result
 * and the stored Member, and for phone login also by a later addresses request sent with the
 * stored session.
 */
package com.calvezo.app.controllers.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.ShopTestSupport;
import com.calvezo.b5d.controllers.home.WebViewActivity;
import com.calvezo.b5d.models.Member;
import com.calvezo.b5d.service.ApiUserCenterRequest;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.Pref;
import com.calvezo.stubserver.ShopServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	ShopServer server;
	LoginActivity activity;

	@Before
	public void setUp() throws Exception {
		server = ShopTestSupport.startServer();
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Member member() {
		// Calls Member.getInstance afresh each time, so each assertion sees the current state.
		return Member.getInstance(activity);
	}

	@Test
	public void phoneLoginWithTheIssuedCodeStoresTheMemberAndLaterRequestsCarryItsSession() {
		activity.findViewById(R.id.tvPhoneLogin).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		Button getCode = dialog.findViewById(R.id.btnGetYZCode);
		((EditText) dialog.findViewById(R.id.edtDialogPhone)).setText("13800000000");
		getCode.performClick();
		// Asking for a code disables the button and starts a 60-second countdown on its label.
		assertFalse(getCode.isEnabled());
		assertEquals("60秒后可重新获取", getCode.getText().toString());
		// Seeing 59 shows that the countdown ticks.
		ShopTestSupport.waitFor(() -> "59秒后可重新获取".equals(getCode.getText().toString()));
		// Reads the code the server issued for this phone from the server's store.
		String code = server.store.smsCode("13800000000");
		EditText codeEdit = dialog.findViewById(R.id.edtDialogNum);

		// Picks a code sure to differ from the issued one: an issued 000000 is answered with
		// 111111, and anything else with 000000.
		codeEdit.setText(code.equals("000000") ? "111111" : "000000");
		dialog.findViewById(R.id.dialog_login).performClick();
		ShopTestSupport.waitFor(() -> "验证码错误".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertTrue(dialog.isShowing());
		// A userId of -1 means no member is logged in yet.
		assertEquals(-1, member().userId);

		codeEdit.setText(code);
		dialog.findViewById(R.id.dialog_login).performClick();
		ShopTestSupport.waitFor(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// Phone login reports source 4 in its result.
		assertEquals(4, shadowOf(activity).getResultIntent().getIntExtra("source", 0));
		assertEquals(1, member().userId);
		assertEquals("小蚁", member().nickname);
		// The server's session table maps the stored session id to user 1.
		assertEquals((Integer) 1, server.store.sessionUser(member().sessionId));

		// A one-element array lets the anonymous callback hand back its reply.
		Object[] reply = new Object[1];
		// Both callbacks store the data, so the wait ends on success or on failure; the assertion
		// then shows that the request was answered with the account's single address.
		ApiUserCenterRequest.addresses(activity, new ICHttpManager.HttpServiceRequestCallBack() {
			public void onSuccess(Object tag, Object data) {
				reply[0] = data;
			}

			public void onFailure(Object tag, Object data) {
				reply[0] = data;
			}
		});
		ShopTestSupport.waitFor(() -> reply[0] != null);
		assertEquals(1, ((JSONObject) reply[0]).optJSONArray("addresses").length());
	}

	@Test
	public void phoneDialogRefusesAnEmptyPhone() {
		activity.findViewById(R.id.tvPhoneLogin).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btnGetYZCode).performClick();
		// An empty phone number is refused with the same toast by both buttons.
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		dialog.findViewById(R.id.dialog_login).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		// No code was ever issued for the empty number.
		assertNull(server.store.smsCode(""));
		assertTrue(dialog.isShowing());
	}

	@Test
	public void platformLoginsStoreTheMemberWithTheirSource() {
		// Parallel arrays give the button, the platform name and the expected source, so QQ
		// reports 3, Weibo 1 and WeChat 2.
		int[] views = { R.id.tvQQLogin, R.id.tvWeiboLogin, R.id.tvWechatLogin };
		String[] names = { QQ.NAME, SinaWeibo.NAME, Wechat.NAME };
		int[] sources = { 3, 1, 2 };
		for (int i = 0; i < 3; i++) {
			// A finished Activity cannot be reused, so each platform after the first gets a new
			// one.
			if (i > 0) {
				activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
			}
			// The uid and token set here come back as the member's username and password.
			ShareSDK.getPlatform(activity, names[i]).signInAs("uid-" + i, "token-" + i);
			activity.findViewById(views[i]).performClick();
			ShopTestSupport.waitFor(activity::isFinishing);
			assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
			assertEquals(sources[i], shadowOf(activity).getResultIntent().getIntExtra("source", 0));
			assertEquals("uid-" + i, member().username);
			assertEquals("token-" + i, member().password);
			// The platform token is kept on the Member but is not saved as the password
			// preference.
			assertNull(Pref.getString(Constants.PrefKey.Member.Password, activity));
			assertEquals(sources[i], member().source);
			// The server has created a member for the platform uid.
			assertTrue(server.store.find("members", "username", "uid-" + i) != null);
		}
	}

	@Test
	public void cancelledPlatformLoginFinishesWithoutAMember() {
		// With no QQ account set, the login ends cancelled and no member is stored.
		activity.findViewById(R.id.tvQQLogin).performClick();
		ShopTestSupport.waitFor(activity::isFinishing);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertEquals(-1, member().userId);
	}

	@Test
	public void platformLoginNeedsBothTermsChecked() {
		((CheckBox) activity.findViewById(R.id.ckbBuyTerms)).setChecked(false);
		ShareSDK.getPlatform(activity, QQ.NAME).signInAs("uid", "token");
		activity.findViewById(R.id.tvQQLogin).performClick();
		assertEquals("请先同意用户协议和买手协议", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// Clears the QQ account again so it does not carry over into other tests.
		ShareSDK.getPlatform(activity, QQ.NAME).signInAs(null, null);
	}

	@Test
	public void termsOpenTheirPages() {
		int[] views = { R.id.tvUserTerms, R.id.tvBuyTerms };
		String[] pages = { "maijia_terms.html", "maishou_terms.html" };
		for (int i = 0; i < 2; i++) {
			activity.findViewById(views[i]).performClick();
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
			assertTrue(next.getStringExtra("link").endsWith(pages[i]));
			// The web page's bar title is the tapped label's own text.
			assertEquals(((TextView) activity.findViewById(views[i])).getText().toString(), next.getStringExtra("bar_title"));
		}
	}
}
