/*
 * Opens the goods detail for goods_id "1" from the stub server and drives its views by id. open()
 * builds a fresh activity and keeps its controller for pause and resume. It also waits until the
 * detail fragment has the goods, so every check after it sees loaded data. Cart and buy results
 * are read from the server's carts store. Collections are read from the files the app saves, whose
 * name ends in "-1" before ShopTestSupport.login and in "1" after it.
 */
package com.calvezo.b5d.controllers.home;

import static com.calvezo.b5d.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calvezo.app.controllers.usercenter.LoginActivity;
import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.ShopTestSupport;
import com.calvezo.b5d.models.cart.Carts;
import com.calvezo.b5d.utils.FilesUtil;
import com.calvezo.shop.controllers.cart.CartActivity;
import com.calvezo.stubserver.ShopServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** The goods detail: what it shows, specs, quantity, cart, buy, collection and its links. */
@RunWith(RobolectricTestRunner.class)
public class GoodsInfoActivityTest {

	ShopServer server;
	GoodsInfoActivity activity;
	GoodsInfoActivity.HotDetailFragment detail;
	/**
	 * Kept so a test can pause and resume the same activity around a login.
	 */
	ActivityController<GoodsInfoActivity> controller;

	@Before
	public void setUp() throws Exception {
		server = ShopTestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void open(Intent intent) {
		// The goods_id extra is added to whatever intent the test passes, so extras such as
		// isAntGo ride along with it.
		controller = Robolectric.buildActivity(GoodsInfoActivity.class, intent.putExtra("goods_id", "1")).setup();
		activity = controller.get();
		detail = activity.hotDetailFragment;
		// The goods arrive from the server after setup returns, and the views are filled only once
		// detail.goods is set.
		waitFor(() -> detail.goods != null);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void detailShowsTheGoodsAndTheChosenSpecAndQuantity() {
		open(new Intent());
		assertEquals("资生堂防晒霜", text(R.id.tvNameForHotDetail));
		assertEquals("￥128.00", text(R.id.tvPriceForHotDetail));
		assertEquals("国内价￥180.00", text(R.id.tvChinaPriceForHotDetail));
		assertEquals("国家/地区日本", text(R.id.tvCountries));
		assertEquals("商品评价（1）", text(R.id.tvGoodsTalk));
		assertEquals("4.0分", text(R.id.tvAverage));
		assertEquals(2, detail.pagerView.getAdapter().getCount());

		click(R.id.tvColorAndSize);
		// Spec entry 1 switches the price and the product id along with the label: 90ml, ￥168.00
		// and product 102.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("90ml", text(R.id.tvColorAndSize));
		assertEquals("￥168.00", text(R.id.tvPriceForHotDetail));
		assertEquals(102, detail.productId);

		// The quantity starts at 1, so two taps on tvAdd give 3; three taps on tvLess then give 1,
		// not 0, because the count stops at 1.
		click(R.id.tvAdd);
		click(R.id.tvAdd);
		assertEquals("3", text(R.id.tvNumSize));
		for (int i = 0; i < 3; i++) {
			click(R.id.tvLess);
		}
		assertEquals("1", text(R.id.tvNumSize));
	}

	@Test
	public void addAndBuyAskForLoginThenFillTheCart() throws Exception {
		open(new Intent());
		click(R.id.btnAddCart);
		// With no member logged in, adding to the cart asks first. The positive button leads to
		// LoginActivity, started for a result, and idling the main looper lets that start happen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

		// Clears that login start so the later check reads the cart screen.
		shadowOf(activity).clearNextStartedActivities();
		ShopTestSupport.login(server);
		// One tap raises the quantity to 2, which is then sent by both the add and the buy.
		click(R.id.tvAdd);
		click(R.id.btnAddCart);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(activity.getString(R.string.add_cart_success), ShadowToast.getTextOfLatestToast());
		click(R.id.btnBuy);
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(CartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Both requests were for the default product 101 at quantity 2, and the server holds them
		// as one row with num 2 + 2 = 4.
		JsonObject row = server.store.list("carts").get(0).getAsJsonObject();
		assertEquals(101, row.get("product_id").getAsInt());
		assertEquals(4, row.get("num").getAsInt());
		assertEquals(1, server.store.list("carts").size());
	}

	@Test
	public void collectingKeepsTheGoodsInTheMembersCollectionFile() throws Exception {
		open(new Intent());
		click(R.id.tvCollection);
		// Without a login the collection is written to the "-1" file as a map holding, under the
		// key "goods1", a Carts with the title and price.
		HashMap<?, ?> collection = (HashMap<?, ?>) FilesUtil.getFileObj(Constants.App.file_name_collection + "-1");
		assertEquals("资生堂防晒霜", ((Carts) collection.get("goods1")).getTitle());
		assertEquals(128.0, ((Carts) collection.get("goods1")).getPrice(), 0);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tvIsCollection).getVisibility());
		assertEquals(activity.getString(R.string.collection_success), ShadowToast.getTextOfLatestToast());

		// Reopening reads the file, so the goods shows as collected and the collect button is
		// hidden.
		open(new Intent());
		assertEquals(View.GONE, activity.findViewById(R.id.tvCollection).getVisibility());
		click(R.id.tvIsCollection);
		collection = (HashMap<?, ?>) FilesUtil.getFileObj(Constants.App.file_name_collection + "-1");
		assertFalse(collection.containsKey("goods1"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tvCollection).getVisibility());

		// Logging in on the way switches to the member's own file.
		click(R.id.tvCollection);
		// Pausing and resuming around the login is what makes the activity read the logged-in
		// file. This goods is not collected there, so the collect button shows again.
		controller.pause();
		ShopTestSupport.login(server);
		controller.resume();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tvCollection).getVisibility());
		click(R.id.tvCollection);
		// After login the collection lives in the file ending in "1", and it holds only this
		// goods.
		collection = (HashMap<?, ?>) FilesUtil.getFileObj(Constants.App.file_name_collection + "1");
		assertEquals(1, collection.size());
	}

	@Test
	public void linksOpenCommentsPicturesAndTheCart() {
		// With isAntGo set the buy bar is hidden, while the comment, picture and cart links still
		// work.
		open(new Intent().putExtra("isAntGo", true));
		assertEquals(View.GONE, activity.findViewById(R.id.lyBuyForGoodInfo).getVisibility());
		click(R.id.tvGoodsTalk);
		Intent comments = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommentsListActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("1", comments.getStringExtra("goods_id"));
		click(R.id.tvLoadGoodsPic);
		Intent pictures = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), pictures.getComponent().getClassName());
		// The picture page is the server's goods page for this id, opened in WebViewActivity.
		assertEquals(server.baseUrl() + "goods/1", pictures.getStringExtra("link"));
		assertTrue(shadowOf(activity).clickMenuItem(R.id.action_cart));
		assertEquals(CartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
