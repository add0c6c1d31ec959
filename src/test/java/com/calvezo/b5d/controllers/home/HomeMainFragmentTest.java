/*
 * Launches MainActivity, finds its home fragment by the R.string.home tag and waits until the
 * banner ads, the category rows and the regions have all come from the stub server. Rows and their
 * inner goods lists are built fresh from the adapters on each call, so they show the fragment's
 * current data. The tests then change the server's store and tap regions, banners, rows and menu
 * items. They check the intents started, the toasts and the carts store.
 */
package com.calvezo.b5d.controllers.home;

import static com.calvezo.b5d.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.calvezo.app.controllers.usercenter.LoginActivity;
import com.calvezo.b5d.AntGoApplication;
import com.calvezo.b5d.R;
import com.calvezo.b5d.ShopTestSupport;
import com.calvezo.b5d.controllers.MainActivity;
import com.calvezo.b5d.models.cart.Carts;
import com.calvezo.stubserver.ShopServer;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Home tab of the launcher: banner, category rows, region strip, cart icon and menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeMainFragmentTest {

	ShopServer server;
	MainActivity activity;
	HomeMainFragment home;

	@Before
	public void setUp() throws Exception {
		server = ShopTestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void openHome() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		home = (HomeMainFragment) activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.home));
		// All three must be loaded before any view is read.
		waitFor(() -> home.listAdapter != null && home.adsArray != null && home.areas != null);
	}

	/** Row `row` of the home list and the goods list inside it. */
	private View row(int row) {
		// A new view from the adapter rather than the one on screen, so it holds the adapter's
		// data even when the row is scrolled away.
		return home.listAdapter.getView(row, null, home.listView);
	}

	private ListView goodsOf(View row) {
		return (ListView) row.findViewById(R.id.lvGoodsListView);
	}

	private String goodsName(ListView goods, int i) {
		return ((android.widget.TextView) goods.getAdapter().getView(i, null, goods).findViewById(R.id.tvTitleHomeGridItem)).getText().toString();
	}

	@Test
	public void homeShowsBannerRowsAndReloadsForTheChosenRegion() throws Exception {
		openHome();
		// Three ads give three banner pages, and three categories give three rows.
		assertEquals(3, home.bannerPager.getAdapter().getCount());
		assertEquals(3, home.listAdapter.getCount());
		assertEquals("美妆护肤", ((android.widget.TextView) row(0).findViewById(R.id.tvItemCategoryName)).getText().toString());
		assertEquals("资生堂防晒霜", goodsName(goodsOf(row(0)), 0));
		// The row's picture link answers with an image.
		HttpURLConnection picture = (HttpURLConnection) new URL(home.categories.optJSONObject(0)
				.optJSONArray("goods").optJSONObject(0).optString("pic")).openConnection();
		assertEquals(200, picture.getResponseCode());
		// ImageIO.read returns null for bytes it cannot decode, so the not-null check proves the
		// link serves a real picture.
		assertNotNull(ImageIO.read(picture.getInputStream()));
		ListView regions = (ListView) home.rootView.findViewById(R.id.gvRegionMain);
		assertEquals(4, regions.getAdapter().getCount());

		// Selecting position 3 and letting the looper run scrolls past the header views; the
		// back-to-top button must bring the first visible position back under the header count.
		home.listView.setSelection(3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(home.listView.getFirstVisiblePosition() >= home.listView.getHeaderViewsCount());
		home.backTopButton.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Back to the banner header.
		assertTrue(home.listView.getFirstVisiblePosition() < home.listView.getHeaderViewsCount());

		// Tapping position 2 sets countryId "2" and reloads the rows, so row 0 then holds that
		// region's two goods.
		regions.performItemClick(null, 2, 0);
		assertEquals("2", home.countryId);
		waitFor(() -> goodsOf(row(0)).getAdapter().getCount() == 2);
		assertEquals("雪花秀滋阴水", goodsName(goodsOf(row(0)), 0));

		// A region without goods shows no rows.
		server.store.list("goods").asList().removeIf(g -> g.getAsJsonObject().get("country_id").getAsString().equals("3"));
		regions.performItemClick(null, 3, 0);
		waitFor(() -> home.listAdapter.getCount() == 0);

		// Pull down reloads both lists.
		server.store.list("ads").remove(2);
		new HomeRefreshListener(home).onRefresh(home.refreshList);
		// With one ad fewer on the server, the refresh shows two banners, which proves the ads are
		// requested again.
		waitFor(() -> home.adsArray.length() == 2);
	}

	@Test
	public void bannerOpensItsWebPageOrGoodsAndACategoryBannerNothing() {
		openHome();
		HomeMainFragment.BannerPagerAdapter banner = (HomeMainFragment.BannerPagerAdapter) home.bannerPager.getAdapter();
		// getNextStartedActivity consumes each intent, so every click is checked only against the
		// one it started; banner 0 opens WebViewActivity with its page link.
		banner.getView(0, null, home.bannerPager).performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(server.baseUrl() + "activity/spring", web.getStringExtra("link"));
		// Banner 1 points at goods 3 and opens its detail.
		banner.getView(1, null, home.bannerPager).performClick();
		Intent goods = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("3", goods.getStringExtra("goods_id"));
		banner.getView(2, null, home.bannerPager).performClick();
		// Banner 2 starts nothing, as the null shows: no intent was queued by that click.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void showAllOpensTheCategoryAndAGoodsRowItsDetail() {
		openHome();
		View row = row(1);
		// The show-all view of row 1 opens the list for that row's category, id "2".
		row.findViewById(R.id.showAllGoods).performClick();
		Intent list = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("2", list.getStringExtra("category_id"));
		// Position 1 in that row's goods is goods "6", and the detail also gets the goods as a
		// serialized Carts.
		goodsOf(row).performItemClick(null, 1, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("6", detail.getStringExtra("goods_id"));
		assertEquals("农心辛拉面", ((Carts) detail.getSerializableExtra("carts")).getTitle());
	}

	@Test
	public void cartIconAddsOneWhenLoggedInAndPromptsLoginOtherwise() throws Exception {
		openHome();
		ListView goods = goodsOf(row(0));
		// Logged out, the cart icon only prompts. The positive button starts LoginActivity for a
		// result, and no cart row is created.
		goods.getAdapter().getView(0, null, goods).findViewById(R.id.ivCatNameItem).performClick();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
		assertEquals(0, server.store.list("carts").size());

		ShopTestSupport.login(server);
		for (int i = 1; i <= 2; i++) {
			// Resetting the toasts first makes the wait below stop on this tap's toast, not on the
			// previous one.
			ShadowToast.reset();
			goods.getAdapter().getView(0, null, goods).findViewById(R.id.ivCatNameItem).performClick();
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals(activity.getString(R.string.add_cart_success), ShadowToast.getTextOfLatestToast());
			JsonObject cart = server.store.list("carts").get(0).getAsJsonObject();
			assertEquals(101, cart.get("product_id").getAsInt());
			// Each tap adds one of product 101 to the same row, so num counts up to 1 and then to
			// 2.
			assertEquals(i, cart.get("num").getAsInt());
		}
		// The flag on the application is set once an add has succeeded.
		assertTrue(((AntGoApplication) activity.getApplication()).cartGoodsChange);
	}

	@Test
	public void menuOpensSearchFilterAndThePickedCategory() {
		openHome();
		shadowOf(activity).clickMenuItem(R.id.product_search);
		assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(R.id.product_filter);
		assertEquals(FilterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(R.id.product_classify);
		// The category picker loads from the server, and item 2 opens the list with category "3".
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Intent list = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("3", list.getStringExtra("category_id"));
	}
}
