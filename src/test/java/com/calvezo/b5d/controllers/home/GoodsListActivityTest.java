/*
 * Opens GoodsListActivity with filter extras in the intent and checks its fragment's grid against
 * the stub server's goods. Loading happens off the test thread, so each check first waits for the
 * goods list to reach the size a page or a filter gives. Paging is driven by calling the refresh
 * listener directly, and the pull mode shows whether more pages remain.
 */
package com.calvezo.b5d.controllers.home;

import static com.calvezo.b5d.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.calvezo.b5d.R;
import com.calvezo.b5d.ShopTestSupport;
import com.calvezo.stubserver.ShopServer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The goods list: two-column grid, paging, sort tabs and opening a goods. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {

	ShopServer server;
	GoodsListActivity activity;
	GoodsListActivity.GoodsListFragment list;

	@Before
	public void setUp() throws Exception {
		server = ShopTestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void open(Intent intent) {
		activity = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
		list = activity.fragment;
	}

	private String title(int position) {
		GridView grid = list.gridView;
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.tvTitleGoodsListItem)).getText().toString();
	}

	@Test
	public void gridPagesUpToTotalSortsByTabAndOpensTheGoods() {
		open(new Intent());
		// The first page holds 10 goods; with more on the server, the grid allows pulling both
		// ways.
		waitFor(() -> list.goodsList.size() == 10);
		assertEquals(2, list.gridView.getNumColumns());
		assertEquals("倩碧黄油", title(0));
		assertEquals(PullToRefreshBase.Mode.BOTH, list.pullRefreshGrid.getMode());

		new GoodsListRefreshListener(list).onPullUpToRefresh(list.pullRefreshGrid);
		// Advances the main looper clock so that work the listener schedules with a delay gets to
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// The second page brings the 2 remaining goods, 12 in all, and with the total reached,
		// pulling is turned off.
		waitFor(() -> list.goodsList.size() == 12);
		assertEquals(PullToRefreshBase.Mode.DISABLED, list.pullRefreshGrid.getMode());

		// Price tab: dearest first, tapped again: cheapest first; each reload starts at page 0.
		GridView tabs = (GridView) activity.findViewById(R.id.gvGoodsTab);
		tabs.performItemClick(null, 2, 0);
		// The size of 10 confirms that the reload started again from the first page rather than
		// appending.
		waitFor(() -> "Whoo后天气丹套装".equals(title(0)) && list.goodsList.size() == 10);
		tabs.performItemClick(null, 2, 0);
		waitFor(() -> "韩国海苔".equals(title(0)));
		assertEquals(1, list.sortType);

		list.gridView.performItemClick(null, 1, 0);
		ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(GoodsInfoActivity.class.getName(), detail.intent.getComponent().getClassName());
		// Only the low 16 bits of the request code are compared, because a request started through
		// a fragment carries extra bits above them.
		assertEquals(1013, detail.requestCode & 0xffff);
		assertEquals("6", detail.intent.getStringExtra("goods_id"));
	}

	@Test
	public void filtersNarrowTheListAndNoMatchLeavesItEmpty() {
		open(new Intent().putExtra("category_id", "2").putExtra("region_id", "1"));
		// Category "2" with region "1" leaves one goods, which is the whole total, so pulling is
		// off at once.
		waitFor(() -> list.goodsList.size() == 1);
		assertEquals("明治巧克力", title(0));
		assertEquals(PullToRefreshBase.Mode.DISABLED, list.pullRefreshGrid.getMode());

		open(new Intent().putExtra("keyword", "不存在的商品"));
		// With no match, the list ends empty once the loading dialog is dismissed.
		waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(0, list.goodsList.size());
	}
}
