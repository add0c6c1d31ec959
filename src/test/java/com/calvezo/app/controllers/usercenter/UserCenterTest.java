/*
 * Tests the user tab of MainActivity against a stub server, both logged out and logged in.
 * `openUserTab` builds the activity, switches the tab host to tab 3 and takes the root view of the
 * fragment tagged "我的". The tests click its menu rows, order-status grid, icon and logout button
 * and check which screen each starts. They also decode the QR code the user-center menu shows, to
 * check that it holds the member id.
 */
package com.calvezo.app.controllers.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;


import com.calvezo.b5d.R;
import com.calvezo.b5d.ShopTestSupport;
import com.calvezo.b5d.controllers.MainActivity;
import com.calvezo.b5d.controllers.antgo.AuthenticationListViewActivity;
import com.calvezo.b5d.controllers.usercenter.refund.RefundOrdersActivity;
import com.calvezo.b5d.controllers.usercenter.wallet.WalletActivity;
import com.calvezo.b5d.models.Member;
import com.calvezo.stubserver.ShopServer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

	/**
	 * Set again by `openUserTab` in each test; only the server is created in `setUp`, so a test
	 * can log in first.
	 */
	ShopServer server;
	MainActivity activity;
	View root;

	@Before
	public void setUp() throws Exception {
		server = ShopTestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void openUserTab() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		// Idling the main looper lets the tab switch add the user fragment before it is looked up
		// by tag.
		ShadowLooper.idleMainLooper();
		root = activity.getSupportFragmentManager().findFragmentByTag("我的").getView();
	}

	private String nextStarted() {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void loggedOutTabShowsTheLoginEntryWhichOpensLogin() {
		openUserTab();
		assertEquals(View.VISIBLE, root.findViewById(R.id.llLogin).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.pulltorefreshUser).getVisibility());
		root.findViewById(R.id.tvWeiboLogin).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted());
	}

	@Test
	public void loggedInTabShowsMemberOrdersMenuAndQrCard() throws Exception {
		ShopTestSupport.login(server);
		openUserTab();
		ListView list = root.findViewById(R.id.pulltorefreshUser);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.llLogin).getVisibility());
		assertEquals("小蚁", ((TextView) root.findViewById(R.id.tvUserName)).getText().toString());
		Class<?>[] screens = { ManageAddressActivity.class, CollectionActivity.class, MyTaskActivity.class,
				AuthenticationListViewActivity.class, WalletActivity.class, AboutActivity.class };
		String[] titles = { "收货地址", "我的收藏", "我的任务", "我的团队", "我的钱包", "关于" };
		// Seven rows in all; the six menu rows sit at positions 1 to 6, hence `i + 1`.
		assertEquals(7, list.getAdapter().getCount());
		for (int i = 0; i < 6; i++) {
			View row = list.getAdapter().getView(i + 1, null, list);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.tvTitleItemUser)).getText().toString());
			list.performItemClick(row, i + 1, 0);
			assertEquals(screens[i].getName(), nextStarted());
		}
		GridView grid = root.findViewById(R.id.gvOrderTypeUserMain);
		for (int i = 0; i < 4; i++) {
			// Grid cells 0 to 3 open the order list with `state` "1" to "4"; cell 4 opens the
			// refund orders.
			grid.performItemClick(null, i, 0);
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(String.valueOf(i + 1), next.getStringExtra("state"));
		}
		grid.performItemClick(null, 4, 0);
		assertEquals(RefundOrdersActivity.class.getName(), nextStarted());
		root.findViewById(R.id.lyUserOrder).performClick();
		// The whole-orders entry leaves `state` out, so the list shows every order.
		assertNull(shadowOf(activity).getNextStartedActivity().getStringExtra("state"));
		root.findViewById(R.id.ivUserIcon).performClick();
		assertEquals(EditUserActivity.class.getName(), nextStarted());

		shadowOf(activity).clickMenuItem(R.id.qr_code_user_center);
		Dialog qr = ShadowDialog.getLatestDialog();
		assertEquals("1", ((TextView) qr.findViewById(R.id.tvUserId)).getText().toString());
		ImageView image = qr.findViewById(R.id.ivQrCode);
		// The image is checked by decoding the QR code, not by comparing bitmaps.
		ShopTestSupport.waitFor(() -> "1".equals(decode(image)));
	}

	/** The text of the QR code the image shows, or null while it shows none. */
	private static String decode(ImageView image) {
		// Before a bitmap is set, the image holds some other drawable or none, and null is
		// returned.
		if (!(image.getDrawable() instanceof BitmapDrawable)) {
			return null;
		}
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		// `getPixels` fills the array with packed ARGB ints row by row; the stride is the bitmap
		// width.
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		try {
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
		} catch (ReaderException e) {
			return null;
		}
	}

	@Test
	public void logoutClearsTheMemberAndShowsTheLoginEntry() throws Exception {
		ShopTestSupport.login(server);
		openUserTab();
		root.findViewById(R.id.btnUnLogin).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出登录吗？", shadowOf(alert).getMessage().toString());
		// Confirming logout resets the member to id -1 with no session and shows the login entry
		// again.
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(-1, Member.getInstance(activity).userId);
		assertNull(Member.getInstance(activity).sessionId);
		assertEquals(View.VISIBLE, root.findViewById(R.id.llLogin).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.pulltorefreshUser).getVisibility());
	}
}
