/*
 * Uses the shop server to check the comments list and the comment screen. The list loads ten
 * comments a page and turns pulling off once a page comes back short. The comment screen checks
 * stars and text locally before sending anything, and it closes with RESULT_OK only when the
 * server accepts. Tests read the list activity's own fields and drive its paging through a new
 * listener built on that activity.
 */
package com.calvezo.b5d.controllers.home;

import static com.calvezo.b5d.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calvezo.b5d.R;
import com.calvezo.b5d.ShopTestSupport;
import com.calvezo.stubserver.ShopServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The comments of a goods (paged) and writing one for an order item. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

	ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopTestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void commentsArePagedNewestFirst() {
		CommentsListActivity activity = Robolectric.buildActivity(CommentsListActivity.class,
				new Intent().putExtra("goods_id", "3")).setup().get();
		// Goods 3 has eleven comments in the store, so the first page stops at ten.
		waitFor(() -> activity.comments.size() == 10);
		ListView list = activity.listView;
		android.view.View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		// The top row's name ends in 11, the last-numbered of the eleven, which shows the
		// newest-first order.
		assertEquals("买家11", ((TextView) first.findViewById(R.id.tvNameCommentsList)).getText().toString());
		assertEquals("还会再来", ((TextView) first.findViewById(R.id.tvTalkCommentsList)).getText().toString());
		// Both pull directions stay on while more pages may follow.
		assertEquals(PullToRefreshBase.Mode.BOTH, activity.refreshListView.getMode());

		// Paging is driven through a listener built on the activity rather than through a gesture.
		CommentsRefreshListener pull = new CommentsRefreshListener(activity);
		pull.onPullUpToRefresh(activity.refreshListView);
		waitFor(() -> activity.comments.size() == 11);
		// The short second page turns pulling off in both directions, not just upward.
		assertEquals(PullToRefreshBase.Mode.DISABLED, activity.refreshListView.getMode());
		pull.onPullDownToRefresh(activity.refreshListView);
		// Pulling down reloads from the first page and replaces the list rather than adding to it.
		waitFor(() -> activity.comments.size() == 10);
	}

	/**
	 * Fills in the rating and the text, then presses the submit menu item; the caller decides
	 * whether to wait for a result.
	 */
	private CommentsActivity writeComment(String orderItemId, float stars, String text) {
		CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class,
				new Intent().putExtra("order_item_id", orderItemId)).setup().get();
		((RatingBar) activity.findViewById(R.id.ratingBar)).setRating(stars);
		((EditText) activity.findViewById(R.id.edtComments)).setText(text);
		shadowOf(activity).clickMenuItem(R.id.action_comments_submit);
		return activity;
	}

	@Test
	public void commentOnAnOrderItemIsSavedAndClosesWithOk() throws Exception {
		ShopTestSupport.login(server);
		// Adds an order of user 1 whose item 9100 is for goods 2 with a spec, so the saved comment
		// can take its spec from that order item.
		server.store.list("orders").add(JsonParser.parseString("{\"order_id\": \"9100\", \"user_id\": 1, \"statusdetail\": \"4\","
				+ " \"order_goods\": [{\"order_item_id\": \"9100\", \"goods_id\": \"2\", \"spec\": \"12枚\"}]}"));
		CommentsActivity activity = writeComment("9100", 4.5f, "好吃");
		waitFor(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(activity.getString(R.string.comment_success), ShadowToast.getTextOfLatestToast());
		// Commenting moves the order's statusdetail on the server from 4 to 7.
		assertEquals("7", server.store.find("orders", "order_id", "9100").get("statusdetail").getAsString());
		JsonObject comment = server.store.find("comments", "goods_id", "2");
		assertEquals("好吃", comment.get("content").getAsString());
		assertEquals(4.5, comment.get("rank").getAsDouble(), 0);
		assertEquals("12枚", comment.get("spec").getAsString());
	}

	@Test
	public void aCommentNeedsStarsTextAndTheMembersOwnItem() throws Exception {
		// The first two attempts are refused before any request is sent, so they need no login.
		int before = server.store.list("comments").size();
		// Zero stars are refused even when text is given.
		CommentsActivity noStars = writeComment("9001", 0, "好");
		assertEquals(noStars.getString(R.string.rating_no), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		writeComment("9001", 3, "");
		assertEquals(noStars.getString(R.string.writ_comments), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// 9001 is another member's order item: the server refuses and the screen stays.
		ShopTestSupport.login(server);
		CommentsActivity other = writeComment("9001", 3, "好");
		// The server's refusal appears as an alert with its message, and both the order and the
		// comments list stay unchanged.
		waitFor(() -> "订单商品不存在".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertFalse(other.isFinishing());
		assertEquals(before, server.store.list("comments").size());
		assertEquals("2", server.store.find("orders", "order_id", "9001").get("statusdetail").getAsString());
	}
}
