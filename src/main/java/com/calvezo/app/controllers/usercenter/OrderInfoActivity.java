/*
 * Shows one order's detail in a single list. onCreate clears items and asks
 * APIOrderRequest.orderDetail for orderId, handing this activity and a progress dialog to
 * OrderInfoLoadCallback. The adapter reads two pieces of shared state: items fixes the order of
 * the rows, and orderJson supplies the text of the marker rows. Both must be filled before
 * refreshAdapter is called. Goods rows are JSONObjects holding a "goods_item"; every other row is
 * a marker string that getView picks apart.
 */
package com.calvezo.app.controllers.usercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.models.cart.Carts;
import com.calvezo.b5d.service.APIOrderRequest;
import com.calvezo.b5d.utils.PictureUtil;
import com.calvezo.b5d.utils.StringUtil;
import com.calvezo.b5d.utils.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Order details, in rows built by OrderInfoLoadCallback (marker strings and wrapped goods).
 */
public class OrderInfoActivity extends YCBaseFragmentActivity {
	/**
	 * Whole order response. Marker rows read their fields from it at bind time, so it must be set
	 * before any marker row is shown.
	 */
	JSONObject orderJson;
	/**
	 * Mixed row list of JSONObject goods and String markers; its order is the display order.
	 */
	ArrayList<Object> items = new ArrayList<Object>();
	private String orderId;
	private ListView listView;
	private OrderInfoAdapter adapter;

	@Override
	protected void bindParam(Bundle bundle) {
		// Order id from the launch bundle, sent to orderDetail; a missing key leaves it null.
		orderId = bundle.getString("order_id");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_info);
		if (getActionBar() != null)
			getActionBar().setDisplayHomeAsUpEnabled(true);
		listView = (ListView) findViewById(R.id.lvOrderInfo);
		items.clear();
		APIOrderRequest.orderDetail(mContext, orderId, new OrderInfoLoadCallback(this, SystemUtil.showHUD(mContext)));
	}

	/**
	 * The first call creates the adapter and binds it to the list; later calls only notify it, so
	 * a refreshed items list keeps the same adapter.
	 */
	final void refreshAdapter() {
		if (adapter == null) {
			adapter = new OrderInfoAdapter();
			listView.setAdapter(adapter);
		} else
			adapter.notifyDataSetChanged();
	}

	class OrderInfoAdapter extends BaseAdapter {
		final OrderInfoActivity activity = OrderInfoActivity.this;

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int i) {
			return items.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Two view types keep recycled views apart, so a goods row never receives a
			// list_item_order_info view and a marker row never receives a cart view. This matters
			// because getView only inflates when no view is passed in.
			return items.get(position) instanceof JSONObject ? 1 : 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			Object item = items.get(position);
			if (item instanceof JSONObject) { // 商品
				if (view == null)
					view = LayoutInflater.from(mContext).inflate(R.layout.list_item_cart, null);
				JSONObject goods = ((JSONObject) item).optJSONObject("goods_item");
				// The cart row layout is reused read-only, so its checkbox and quantity buttons
				// are hidden.
				view.findViewById(R.id.cbxCarItem).setVisibility(View.GONE);
				view.findViewById(R.id.tvLessCartItem).setVisibility(View.GONE);
				view.findViewById(R.id.tvAddCartItem).setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(goods.optString("pic"), (ImageView) view.findViewById(R.id.ivCartItem), PictureUtil.getOptions(-1));
				((TextView) view.findViewById(R.id.tvTitleCart)).setText(goods.optString("name"));
				((TextView) view.findViewById(R.id.tvGoodsCart)).setText(goods.optString("spec"));
				((TextView) view.findViewById(R.id.tvRegionCart)).setText(goods.optString("region"));
				((TextView) view.findViewById(R.id.tvPriceCartitem)).setText(getString(R.string.rmb) + goods.optString("price"));
				((TextView) view.findViewById(R.id.tvNumSizeCartItem)).setText("x" + goods.optString("num"));
				// A Carts built from the same goods fields goes to the click listener. Under
				// org.json's opt rules a missing price becomes NaN and a missing goods_id becomes
				// 0.
				Carts carts = new Carts();
				carts.setTitle(goods.optString("name"));
				carts.setPic(goods.optString("pic"));
				carts.setRegion(goods.optString("region"));
				carts.setPrice(goods.optDouble("price"));
				carts.setGoods_id(goods.optInt("goods_id"));
				view.setOnClickListener(new OrderGoodsClickListener(this, carts));
				return view;
			}
			if (view == null)
				view = LayoutInflater.from(mContext).inflate(R.layout.list_item_order_info, null);
			TextView textView = (TextView) view.findViewById(R.id.tvOrderInfoItem);
			if ("ship".equals(item)) { // 收货地址
				JSONObject ship = orderJson.optJSONObject("ship");
				// Without a ship object the row is left blank instead of showing bare separators.
				textView.setText(ship == null ? "" : ship.optString("name") + "  " + ship.optString("mobile") + "\n" + ship.optString("address"));
			} else if ("talk".equals(item)) { // 订单号、状态
				textView.setText(getString(R.string.order_number) + orderJson.optString("order_id") + "  " + orderJson.optString("status"));
			} else if ("price".equals(item)) {
				textView.setText(getString(R.string.order_sum) + getString(R.string.rmb) + orderJson.optString("total_amount"));
			} else if ("data".equals(item)) {
				textView.setText(getString(R.string.order_time) + StringUtil.getStrTime(orderJson.optLong("create_time")));
			} else { // express
				textView.setText(getString(R.string.order_express) + orderJson.optString("express_name") + " " + orderJson.optString("express_id"));
			}
			return view;
		}
	}
}
