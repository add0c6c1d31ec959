/*
 * Tests the order detail screen against the stub server after logging in. `open` starts
 * OrderInfoActivity with an `order_id` extra, and the tests read the rows of its list adapter.
 * They check the address, header, goods, total and courier rows of order 1003, the extras a goods
 * row passes on, and the refusal shown for an order that belongs to another shopper.
 */
package com.calvezo.app.controllers.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.calvezo.b5d.R;
import com.calvezo.b5d.ShopTestSupport;
import com.calvezo.b5d.controllers.home.GoodsInfoActivity;
import com.calvezo.b5d.models.cart.Carts;
import com.calvezo.stubserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderInfoTest {

	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopTestSupport.startServer();
		ShopTestSupport.login(server);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Builds and fully sets up the detail screen for one order id; loading starts from there.
	 */
	private OrderInfoActivity open(String orderId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class).putExtra("order_id", orderId);
		return Robolectric.buildActivity(OrderInfoActivity.class, intent).setup().get();
	}

	@Test
	public void theDetailShowsAddressGoodsAmountsAndAGoodsRowOpensTheGoods() {
		OrderInfoActivity activity = open("1003");
		// Order 1003 gives six rows: address, order header, one goods row, total, a fifth row and
		// courier; the assertions read positions 0, 1, 2, 3 and 5.
		ShopTestSupport.waitFor(() -> activity.items.size() == 6);
		ListView list = activity.findViewById(R.id.lvOrderInfo);
		assertEquals("小蚁  13800000000\n广东省深圳市南山区科技园1号", OrderListTest.text(list.getAdapter().getView(0, null, list), R.id.tvOrderInfoItem));
		assertEquals("订单号:1003  已发货", OrderListTest.text(list.getAdapter().getView(1, null, list), R.id.tvOrderInfoItem));
		assertEquals("合计:￥530.00", OrderListTest.text(list.getAdapter().getView(3, null, list), R.id.tvOrderInfoItem));
		assertEquals("快递:顺丰速运 SF1234567890", OrderListTest.text(list.getAdapter().getView(5, null, list), R.id.tvOrderInfoItem));
		View goods = list.getAdapter().getView(2, null, list);
		assertEquals("SK-II神仙水", OrderListTest.text(goods, R.id.tvTitleCart));
		goods.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsInfoActivity.class.getName(), next.getComponent().getClassName());
		// The goods row passes the goods id, a `Carts` object carrying the order's price of 530
		// and the `isAntGo` flag.
		assertEquals("3", next.getStringExtra("goods_id"));
		assertEquals(530.0, ((Carts) next.getSerializableExtra("carts")).getPrice(), 0);
		assertTrue(next.getBooleanExtra("isAntGo", false));
	}

	@Test
	public void anotherShoppersOrderIsNotShown() {
		// Order 9001 belongs to another shopper, so the server answers with a message dialog and
		// the list stays empty.
		OrderInfoActivity activity = open("9001");
		ShopTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "订单不存在".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		assertEquals(0, activity.items.size());
	}
}
