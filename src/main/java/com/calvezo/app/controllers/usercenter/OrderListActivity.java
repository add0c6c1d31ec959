/*
 * Lists the user's orders for one state, with a grid of order types above a pull-to-refresh list.
 * The activity only passes its state into OrderListFragment. There, loadOrders sends orderType and
 * page to APIOrderRequest.orderList, handing this fragment to OrderListLoadCallback.
 * refreshOrderList then binds or notifies the single adapter over orders. The adapter maps each
 * row's itemType to one of four layouts, and the control row's buttons reach payOrder, cancelOrder
 * or confirmOrder through listeners that hold the adapter. orderType, page and orders are
 * package-visible fields that the adapter reads at bind time.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragment;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.service.APIOrderRequest;
import com.calvezo.b5d.utils.PictureUtil;
import com.calvezo.b5d.utils.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

// 订单列表界面
public class OrderListActivity extends YCBaseFragmentActivity {
	private String state;

	@Override
	protected void bindParam(Bundle bundle) {
		// Without a "state" extra the list opens on the all-orders type.
		state = bundle.getString("state", Constants.App.order_type_all);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		if (getActionBar() != null)
			getActionBar().setDisplayHomeAsUpEnabled(true);
		// On recreation the fragment manager restores the existing fragment, so a new one is only
		// added on a first start; otherwise two lists would stack in the container.
		if (savedInstanceState == null) {
			OrderListFragment fragment = new OrderListFragment();
			Bundle args = new Bundle();
			args.putString("state", state);
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
		}
	}

	/**
	 * Each order becomes flat rows in orders (built by OrderListLoadCallback): title, goods rows,
	 * sum and, for actionable states, control.
	 */
	public static class OrderListFragment extends YCBaseFragment {
		boolean hasMore;
		PullToRefreshListView pullRefreshList;
		String orderType;
		/** Number of orders loaded so far, sent as page_index. */
		int page = 0;
		ArrayList<JSONObject> orders = new ArrayList<JSONObject>();
		View noDataView;
		private GridView typeGrid;
		private OrderListAdapter adapter;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fragment_order_list, container, false);
			// The state string doubles as a grid position in text form; for example "2" underlines
			// the third type, as compared in the grid's getView.
			orderType = getArguments().getString("state");
			typeGrid = (GridView) view.findViewById(R.id.gvOrderType);
			noDataView = view.findViewById(R.id.tvNoDataOrderList);
			pullRefreshList = (PullToRefreshListView) view.findViewById(R.id.PullRefreshOrderList);
			ListView listView = pullRefreshList.getRefreshableView();
			// Row clicks and pulls are handed to listeners that hold this fragment.
			listView.setOnItemClickListener(new OrderListItemClickListener(this));
			pullRefreshList.setOnRefreshListener(new OrderListRefreshListener(this));
			setupOrderTypeGrid();
			loadOrders();
			return view;
		}

		/**
		 * The first call installs the type adapter and click listener. Later calls only rebind, so
		 * the underline follows a changed orderType without a new adapter.
		 */
		final void setupOrderTypeGrid() {
			if (typeGrid.getAdapter() == null) {
				typeGrid.setAdapter(new ArrayAdapter<String>(mContext, R.layout.grid_item_order_type, R.id.tvOrderType,
						getResources().getStringArray(R.array.order_types)) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						View view = super.getView(position, convertView, parent);
						// The chosen type is underlined.
						view.findViewById(R.id.tabLine).setBackgroundResource(orderType.equals(position + "") ? R.color.ant_buy_red : R.color.transparent);
						return view;
					}
				});
				typeGrid.setOnItemClickListener(new OrderListFilterClickListener(this));
			} else
				((BaseAdapter) typeGrid.getAdapter()).notifyDataSetChanged();
		}

		/**
		 * Each load shows a progress dialog and hands it, with this fragment, to the callback; the
		 * request asks for orders of orderType starting at page.
		 */
		final void loadOrders() {
			ProgressDialog hud = SystemUtil.showHUD(mContext);
			APIOrderRequest.orderList(mContext, orderType, page, new OrderListLoadCallback(this, hud));
		}

		/**
		 * Same create-once, notify-later pattern as the other lists, so one adapter serves every
		 * reload.
		 */
		final void refreshOrderList() {
			if (adapter == null) {
				adapter = new OrderListAdapter();
				pullRefreshList.setAdapter(adapter);
			} else
				adapter.notifyDataSetChanged();
		}

		/**
		 * Unlike cancel and confirm, which pass a fresh progress dialog to their callbacks, paying
		 * shows none here; PayOrderCallback gets only the fragment.
		 */
		final void payOrder(String orderId) {
			APIOrderRequest.orderSignedPayString(mContext, orderId, new PayOrderCallback(this));
		}

		final void cancelOrder(String orderId) {
			APIOrderRequest.orderCancel(mContext, orderId, new CancelOrderCallback(this, SystemUtil.showHUD(mContext)));
		}

		final void confirmOrder(String orderId) {
			APIOrderRequest.orderConfirm(mContext, orderId, new ConfirmReceiptCallback(this, SystemUtil.showHUD(mContext)));
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Back from commenting, paying, a refund or the parcel tracking: reload from the first order.
			if (requestCode == Constants.RequestCode.GoComment || requestCode == Constants.RequestCode.GoPay || requestCode == Constants.RequestCode.GoRefund || requestCode == 0) {
				page = 0;
				loadOrders();
			}
		}

		class OrderListAdapter extends BaseAdapter {
			final OrderListFragment fragment = OrderListFragment.this;
			/**
			 * types and layouts are parallel arrays. For example, "title" is view type 0 with the
			 * shop title layout, "order_goods" is 1 with the cart row, "sum" is 2 and "control" is
			 * 3.
			 */
			private final String[] types = {"title", "order_goods", "sum", "control"};
			private final int[] layouts = {R.layout.order_preview_shop_title, R.layout.list_item_cart,
					R.layout.order_preview_shop_summary, R.layout.list_item_order_control};

			@Override
			public int getCount() {
				return orders.size();
			}

			@Override
			public Object getItem(int i) {
				return orders.get(i);
			}

			@Override
			public long getItemId(int i) {
				return i;
			}

			@Override
			public int getViewTypeCount() {
				return types.length;
			}

			@Override
			public int getItemViewType(int position) {
				// The view type is the index of itemType in types. getViewTypeCount returns 4 to
				// match, so each recycled view fits its row's layout.
				return java.util.Arrays.asList(types).indexOf(orders.get(position).optString("itemType"));
			}

			@Override
			public View getView(int position, View view, ViewGroup viewGroup) {
				JSONObject object = orders.get(position);
				int type = getItemViewType(position);
				if (view == null)
					view = LayoutInflater.from(mContext).inflate(layouts[type], null);
				// Title and control rows read their order from orderObj: the title shows its order
				// id and the control row reads its state.
				JSONObject orderObj = object.optJSONObject("orderObj");
				if (type == 0) { // 订单号、时间、状态
					view.findViewById(R.id.lyOrderPreviewNum).setVisibility(View.VISIBLE);
					view.findViewById(R.id.vTitleLine).setVisibility(View.VISIBLE);
					view.findViewById(R.id.lyOrderState).setVisibility(View.VISIBLE);
					((TextView) view.findViewById(R.id.tvOrderListState)).setText(object.optString("status"));
					((TextView) view.findViewById(R.id.tvTimeOrderList)).setText(object.optString("create_time"));
					((TextView) view.findViewById(R.id.tvPreviewTitleOrderNum)).setText(orderObj.optString("order_id"));
				} else if (type == 1) { // 商品
					JSONObject goodObj = object.optJSONObject("goodObj");
					// Cart controls are hidden because the cart layout is shown read-only here.
					view.findViewById(R.id.cbxCarItem).setVisibility(View.GONE);
					view.findViewById(R.id.tvLessCartItem).setVisibility(View.GONE);
					view.findViewById(R.id.tvAddCartItem).setVisibility(View.GONE);
					ImageView pictureView = (ImageView) view.findViewById(R.id.ivCartItem);
					ImageLoader.getInstance().displayImage(goodObj.optString("pic"), pictureView, PictureUtil.getOptions(-1));
					// The picture carries the row's order id as its tag.
					pictureView.setTag(object.optString("order_id"));
					((TextView) view.findViewById(R.id.tvTitleCart)).setText(goodObj.optString("name"));
					((TextView) view.findViewById(R.id.tvGoodsCart)).setText(goodObj.optString("spec"));
					((TextView) view.findViewById(R.id.tvRegionCart)).setText(goodObj.optString("region"));
					((TextView) view.findViewById(R.id.tvPriceCartitem)).setText(getString(R.string.rmb) + goodObj.optString("price"));
					((TextView) view.findViewById(R.id.tvNumSizeCartItem)).setText("x" + goodObj.optString("num"));
				} else if (type == 2) { // 合计
					((TextView) view.findViewById(R.id.tvShopProductNum)).setText("共" + object.optString("num") + "件商品  "
							+ getString(R.string.order_sum) + getString(R.string.rmb) + object.optString("total_amount"));
				} else { // 控制条目
					// Button visibility comes from statusdetail. A wait-pay order shows pay and
					// cancel; a wait-receive order shows only cancel; an is-send order shows
					// confirm, courier and refund; a wait-talk order shows comment and refund.
					String statusDetail = orderObj.optString("statusdetail");
					boolean waitPay = Constants.App.order_status_wait_pay.equals(statusDetail);
					boolean isSend = Constants.App.order_status_is_send.equals(statusDetail);
					boolean waitTalk = Constants.App.order_status_wait_talk.equals(statusDetail);
					bindButton(view, R.id.btnPayOrder, waitPay, new PayOrderClickListener(this, orderObj));
					bindButton(view, R.id.btnCancelOrder, waitPay || Constants.App.order_status_wait_receive.equals(statusDetail),
							new CancelOrderConfirmClickListener(this, orderObj));
					bindButton(view, R.id.btnConfirmReceipt, isSend, new ConfirmReceiptClickListener(this, orderObj));
					bindButton(view, R.id.btnCheckCourier, isSend, new CheckCourierClickListener(this, orderObj));
					bindButton(view, R.id.btnComment, waitTalk, new CommentClickListener(this, orderObj));
					bindButton(view, R.id.btnRefund, isSend || waitTalk, new RefundClickListener(this, orderObj));
				}
				return view;
			}

			/**
			 * Visibility and listener are set on every bind because a recycled control row still
			 * holds the previous order's buttons and listeners.
			 */
			private void bindButton(View row, int id, boolean shown, View.OnClickListener listener) {
				View button = row.findViewById(id);
				button.setVisibility(shown ? View.VISIBLE : View.GONE);
				button.setOnClickListener(listener);
			}
		}
	}
}
