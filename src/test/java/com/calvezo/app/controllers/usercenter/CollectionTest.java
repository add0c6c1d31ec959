/*
 * Tests the collection screen using goods written straight to the local cache file before the
 * Activity starts. setUp logs in, saves two Carts under "collection1" with FilesUtil and builds
 * the Activity, which lists them. The tests then open a goods page and remove checked entries or
 * all entries, checking both the list and the saved map.
 */
package com.calvezo.app.controllers.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvezo.b5d.R;
import com.calvezo.b5d.ShopTestSupport;
import com.calvezo.b5d.controllers.home.GoodsInfoActivity;
import com.calvezo.b5d.models.cart.Carts;
import com.calvezo.b5d.utils.FilesUtil;
import com.calvezo.stubserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

	ShopServer server;
	CollectionActivity activity;
	ListView list;

	@Before
	public void setUp() throws Exception {
		server = ShopTestSupport.startServer();
		ShopTestSupport.login(server);
		HashMap<String, Object> collected = new HashMap<String, Object>();
		for (int id = 7; id <= 8; id++) {
			Carts carts = new Carts();
			carts.setGoods_id(id);
			carts.setTitle("goods " + id);
			carts.setPrice(id * 10);
			collected.put("goods" + id, carts);
		}
		// Must come before the Activity is built, because the Activity reads the file when it is
		// created.
		FilesUtil.saveToFile(collected, "collection1");
		activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
		list = activity.findViewById(R.id.lvCollection);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private String title(int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tvTitleCollectionItem)).getText().toString();
	}

	/**
	 * Presses a button, accepts its confirm dialog and idles the main looper so that the posted
	 * list update runs before the assertions.
	 */
	private void confirm(int button) {
		activity.findViewById(button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void collectedGoodsAreListedAndOpenTheGoodsScreen() {
		// The adapter reports one more row than the two saved goods; the goods sit at positions 1
		// and 2.
		assertEquals(3, list.getAdapter().getCount());
		String first = title(1);
		// The test relies on the click handler working from the position alone, since no view is
		// passed.
		list.performItemClick(null, 1, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsInfoActivity.class.getName(), next.getComponent().getClassName());
		// The goods_id extra is a string, so a row titled "goods 7" must carry "7".
		assertEquals(first, "goods " + next.getStringExtra("goods_id"));
	}

	@Test
	public void removeCheckedThenClearAll() {
		View row = list.getAdapter().getView(1, null, list);
		String kept = title(2);
		// The checkbox clicked belongs to a newly built row, not one on screen, so the check must
		// reach the adapter's data.
		row.findViewById(R.id.ckbCollectionItem).performClick();
		confirm(R.id.btnRemoveSelected);
		assertEquals(2, list.getAdapter().getCount());
		// The former third row moves up to position 1.
		assertEquals(kept, title(1));
		// The removal is written back to the file, which keeps one entry.
		assertEquals(1, ((Map<?, ?>) FilesUtil.getFileObj("collection1")).size());

		confirm(R.id.btnClearCollection);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyViewForCollection).getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		// Clearing saves an empty map; the file still exists, or getFileObj would return null.
		assertEquals(0, ((Map<?, ?>) FilesUtil.getFileObj("collection1")).size());
	}

	@Test
	public void removingWithNothingCheckedKeepsAll() {
		confirm(R.id.btnRemoveSelected);
		// With nothing checked, confirming removes nothing.
		assertEquals(3, list.getAdapter().getCount());
	}
}
