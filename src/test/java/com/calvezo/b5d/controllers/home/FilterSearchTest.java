/*
 * Drives the filter and search activities against a stub shop server that each test starts in
 * setUp and stops in tearDown. The pick helper opens a picker whose entries come from the server
 * and chooses one once loading is over. The tests then read the intent each screen starts for
 * GoodsListActivity. Search history is checked both on screen and in the file the app saves it to.
 */
package com.calvezo.b5d.controllers.home;

import static com.calvezo.b5d.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.ShopTestSupport;
import com.calvezo.b5d.models.SearchItem;
import com.calvezo.b5d.utils.FilesUtil;
import com.calvezo.stubserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The filter and search screens with their category and country pickers and the search history. */
@RunWith(RobolectricTestRunner.class)
public class FilterSearchTest {

	/**
	 * The history file name with the "-1" suffix, which is the file these tests see written while
	 * no member is logged in.
	 */
	static final String HISTORY = Constants.App.file_name_searchHistory + "-1";

	ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopTestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Taps a picker row and picks entry `item` of the list the server sent. */
	private void pick(View row, int item) {
		row.performClick();
		// The row's list comes from the server, and while the latest dialog is still a
		// ProgressDialog the picker has not replaced it, so clicking an item earlier would land on
		// the loading dialog.
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@SuppressWarnings("unchecked")
	private static List<SearchItem> history() {
		// Reads the saved list from disk on every call instead of keeping a copy, so each
		// assertion sees the file as it is after the last action.
		return (List<SearchItem>) FilesUtil.getFileObj(HISTORY);
	}

	@Test
	public void filterOpensTheListForThePickedCategoryAndCountry() {
		FilterActivity activity = Robolectric.buildActivity(FilterActivity.class).setup().get();
		// Submitting before anything is picked only shows the toast_search_null message and starts
		// nothing.
		shadowOf(activity).clickMenuItem(R.id.submitForFilter);
		assertEquals(activity.getString(R.string.toast_search_null), ShadowToast.getTextOfLatestToast());

		pick(activity.findViewById(R.id.linearClassify), 1);
		pick(activity.findViewById(R.id.linearCountry), 1);
		// Entry 1 of each picker is the second item the server sent, and the intent then carries
		// the server's ids for them, "2" for the category and "1" for the region, not the picker
		// positions.
		assertEquals("零食美食", activity.categoryView.getText().toString());
		assertEquals("日本", activity.regionView.getText().toString());
		shadowOf(activity).clickMenuItem(R.id.submitForFilter);
		Intent list = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("2", list.getStringExtra("category_id"));
		assertEquals("1", list.getStringExtra("region_id"));
	}

	@Test
	public void searchOpensTheListAndKeepsEachKeywordOnceInHistory() {
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		SearchView searchView = (SearchView) activity.findViewById(R.id.svSearch);
		ListView historyList = (ListView) activity.findViewById(R.id.lvHistorySearch);
		pick(activity.classifyText, 1);
		// Submitting the query (second argument true) is what starts the list, and the picked
		// category travels with the keyword.
		searchView.setQuery("巧克力", true);
		Intent list = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("巧克力", list.getStringExtra("keyword"));
		assertEquals("2", list.getStringExtra("category_id"));
		// Submitting 巧克力 again must not add a second entry, and 面 goes to the front: history is
		// newest first with each keyword once, giving two entries.
		searchView.setQuery("巧克力", true);
		searchView.setQuery("面", true);
		assertEquals(2, history().size());
		assertEquals("面", history().get(0).getKeyword());
		assertEquals(2, historyList.getAdapter().getCount());
		assertEquals(View.VISIBLE, activity.clearHistoryView.getVisibility());

		// Drops the intents started so far, so the next one read is the one started from the
		// history row.
		shadowOf(activity).clearNextStartedActivities();
		// Position 1 is the older keyword, 巧克力, since 面 sits at 0.
		View row = historyList.getAdapter().getView(1, null, historyList);
		historyList.performItemClick(row, 1, 1);
		assertEquals("巧克力", shadowOf(activity).getNextStartedActivity().getStringExtra("keyword"));

		// Removing row 0 (面) rewrites the file at once and leaves 巧克力 on top; searching 面 again
		// brings the count back to 2.
		historyList.getAdapter().getView(0, null, historyList).findViewById(R.id.ivRemoveItemSearch).performClick();
		assertEquals(1, history().size());
		assertEquals("巧克力", ((TextView) historyList.getAdapter().getView(0, null, historyList)
				.findViewById(R.id.tvKeywordItemSearch)).getText().toString());
		searchView.setQuery("面", true);
		assertEquals(2, history().size());

		activity.clearHistoryView.performClick();
		// The negative button is the one that confirms clearing here; idling the main looper runs
		// the work it posts before the file and the list are checked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, history().size());
		assertEquals(0, historyList.getAdapter().getCount());
		assertEquals(View.GONE, activity.clearHistoryView.getVisibility());
	}

	@Test
	public void historyKeepsTheNewestTwentyKeywords() {
		// Fills the history with twenty entries, k0 first, before the activity starts, so the
		// activity loads them from the file.
		ArrayList<SearchItem> saved = new ArrayList<SearchItem>();
		for (int i = 0; i < 20; i++) {
			SearchItem item = new SearchItem();
			item.setKeyword("k" + i);
			saved.add(item);
		}
		FilesUtil.saveToFile(saved, HISTORY);
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		assertEquals(20, activity.historyItems.size());
		((SearchView) activity.findViewById(R.id.svSearch)).setQuery("new", true);
		// Trace: "new" goes in front of k0..k19, which makes 21 entries, and the last one, k19, is
		// dropped, so index 19 holds k18 and the size stays 20.
		assertEquals(20, history().size());
		assertEquals("new", history().get(0).getKeyword());
		assertEquals("k18", history().get(19).getKeyword());
	}
}
