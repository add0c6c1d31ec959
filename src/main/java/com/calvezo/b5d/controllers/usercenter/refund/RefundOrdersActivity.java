/*
 * Lists the user's refund orders with status filtering and paging. The activity only hosts
 * RefundOrdersFragment, which puts a status list in the action bar. Picking a status, pulling the
 * list, or returning with a RefundShip result calls loadOrders. RefundOrdersCallback then turns
 * each page into flat rows in items and calls showList. RefundListAdapter draws each row by its
 * itemType with one view holder per type, and goods rows tag their image with the refund order so
 * OrderItemClickListener can open the details screen.
 */
package com.calvezo.b5d.controllers.usercenter.refund;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragment;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.service.APIRefundRequest;
import com.calvezo.b5d.utils.PictureUtil;
import com.calvezo.b5d.utils.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

// 退款订单列表界面
public class RefundOrdersActivity extends YCBaseFragmentActivity{
	/**
	 * Only set when the fragment is first added; after recreation the fragment manager restores
	 * the fragment and this field stays null.
	 */
	private RefundOrdersFragment ordersFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_orders);
		
		// Adding only on a fresh start keeps a restored fragment from being added a second time.
		if (savedInstanceState == null) {
			ordersFragment = new RefundOrdersFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.container, ordersFragment).commit();
		}
	}

	@Override
	protected void bindParam(Bundle savedInstanceState) {
	}
	
	/**
	 * Holds the paging and filter state shared with RefreshListener and RefundOrdersCallback,
	 * which read and write its package-visible fields directly.
	 */
	public static class RefundOrdersFragment extends YCBaseFragment{
		/**
		 * Server status code, one higher than the selected action bar position; the default 1
		 * matches the first entry.
		 */
		private int statusFilter = 1;
		PullToRefreshListView pullRefreshList;
		/**
		 * Flat row list: for each refund order, one title row, one row per good and one sum row,
		 * each marked by itemType.
		 */
		ArrayList<JSONObject> items;
		private RefundListAdapter adapter;
		private ListView listView;
		// statuses
		private SpinnerAdapter statusAdapter; // 表示状态的spinner的adapter
		/**
		 * Set when a status is picked and cleared only after a successful load, so pull-down
		 * refreshes in between do not start a second request.
		 */
		boolean filterChanged; // 筛选条件改变?true:false
		/**
		 * Number of refund orders, not rows, already loaded. It is sent as the paging offset;
		 * resetting it to 0 starts over and also makes the callback clear items.
		 */
		int loadedCount = 0;
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fragment_refund_orders, container, false);
			// actionbar
			ActionBar actionBar = getActivity().getActionBar();
			if (actionBar != null)
				actionBar.setDisplayHomeAsUpEnabled(true);
			
			items = new ArrayList<JSONObject>();
			pullRefreshList = (PullToRefreshListView)view.findViewById(R.id.PullRefreshRefundOrder);
			listView = pullRefreshList.getRefreshableView();
			listView.setDividerHeight(0);
			
			setupListeners();
			return view;
		}

		private void setupListeners() {
			listView.setOnItemClickListener(new OrderItemClickListener(this));
			pullRefreshList.setOnRefreshListener(new RefreshListener(this));
		}
		
		/**
		 * Each call shows its own progress dialog, which the callback dismisses. The offset is
		 * whatever loadedCount holds at call time, so callers reset it first for a fresh load.
		 */
		final void loadOrders() {
			ProgressDialog dialog = SystemUtil.showProgress(mContext);
			APIRefundRequest.refundOrders(mContext, statusFilter, loadedCount, new RefundOrdersCallback(this, dialog));
		}
		
		/**
		 * The adapter is created lazily on the first loaded page and afterwards only notified,
		 * since it reads items directly.
		 */
		final void showList() {
			if (adapter == null){
				adapter = new RefundListAdapter();
				listView.setAdapter(adapter);
			} else
				adapter.notifyDataSetChanged();
		}
		
		/**
		 * Renders items by position; getItem and getItemId return fixed values, so row data is
		 * reached through items and the view tags instead.
		 */
		class RefundListAdapter extends BaseAdapter{
			private RefundListAdapter() {
			}

			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public Object getItem(int i) {
				return null;
			}

			@Override
			public long getItemId(int i) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup viewGroup) {

				JSONObject object = items.get(position);
				// Each row is expected to carry one of four itemType values; any other value
				// leaves every holder null and nothing is bound.
				String type = object.optString("itemType");

				HolderControl holderControl = null;
				HolderGood holderGood = null;
				HolderSum holderSum = null;
				HolderTitle holderTitle = null;
				// A recycled view is reused only when its tag is the holder class for this row's
				// type; otherwise a fresh layout is inflated. For example, a recycled title view
				// offered for a goods row fails the HolderGood check, so list_item_cart is
				// inflated.
				if (convertView != null) {
					String tagName = convertView.getTag().getClass().getName();
					Log.e("convert view tag name", tagName);
					// tagName is read once from the offered view, so later checks still compare
					// against that view even if a block above replaced convertView; only the block
					// matching type ever acts.
					if (HolderTitle.class.getName().equals(tagName) && type.equals("title")) { 
						holderTitle = (HolderTitle) convertView.getTag();
					} else if (type.equals("title")) { // 商铺title

						convertView = LayoutInflater.from(mContext).inflate(R.layout.order_preview_shop_title, null);
						holderTitle = new HolderTitle(convertView);
						convertView.setTag(holderTitle);
					}

					if (HolderGood.class.getName().equals(tagName) && type.equals("order_goods")) { 
						holderGood = (HolderGood)convertView.getTag();
					} else if (type.equals("order_goods")) { // 商品item

						convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_cart, null);
						holderGood = new HolderGood(convertView);
						convertView.setTag(holderGood);
					}

					if (HolderSum.class.getName().equals(tagName) && type.equals("sum")) { 
						holderSum = (HolderSum)convertView.getTag();
					} else if (type.equals("sum")) { // summary

						convertView = LayoutInflater.from(mContext).inflate(R.layout.order_preview_shop_summary, null);
						holderSum = new HolderSum(convertView);
						convertView.setTag(holderSum);
					}
					
					if (HolderControl.class.getName().equals(tagName) && type.equals("control")) { 
						holderControl = (HolderControl)convertView.getTag();
					} else if (type.equals("control")) { // 控制条目

						convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_control_order_refund, null);
						holderControl = new HolderControl(convertView);
						convertView.setTag(holderControl);
					}
				} else {
					// 根据type进行赋值
					if ("title".equals(type)) { // 商铺
						convertView = LayoutInflater.from(mContext).inflate(R.layout.order_preview_shop_title, null);
						holderTitle = new HolderTitle(convertView);
						convertView.setTag(holderTitle);
					} else if ("order_goods".equals(type)) { // 商品
						convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_cart, null);
						holderGood = new HolderGood(convertView);
						convertView.setTag(holderGood);
					} else if ("sum".equals(type)) { // 合计
						convertView = LayoutInflater.from(mContext).inflate(R.layout.order_preview_shop_summary, null);
						holderSum = new HolderSum(convertView);
						convertView.setTag(holderSum);
					} else if ("control".equals(type)) { // 控制条目
						convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_control_order_refund, null);
						holderControl = new HolderControl(convertView);
						convertView.setTag(holderControl);
					}
				}


				// Binding relies on the holder for this type having been set above, which both
				// branches do for the four known types.
				if ("title".equals(type)) { // 退款状态、时间、订单号

					
					// The shop title layout is shared, so its order number, divider and state
					// sections are switched on explicitly for refund rows.
					holderTitle.orderNumLayout.setVisibility(View.VISIBLE);
					holderTitle.titleLine.setVisibility(View.VISIBLE);
					holderTitle.stateLayout.setVisibility(View.VISIBLE);
					holderTitle.stateView.setText(object.optString("refund_status_desc"));
					holderTitle.timeView.setText(object.optString("create_time"));
					// orderObj is the whole refund order, copied into each row by the callback.
					holderTitle.orderNumView.setText(object.optJSONObject("orderObj").optString("order_id"));

				} else if ("order_goods".equals(type)) { // 商品信息
					holderGood.tempView.setVisibility(View.VISIBLE);

					JSONObject goodObj = object.optJSONObject("goodObj");
					// This refund order becomes the image's tag below; OrderItemClickListener
					// reads it from there to open the details screen.
					JSONObject order = object.optJSONObject("orderObj");
					ImageLoader.getInstance().displayImage(goodObj.optString("pic"), holderGood.pictureView, PictureUtil.getOptions(-1));
					holderGood.titleView.setText(goodObj.optString("name"));
					holderGood.priceView.setText(getString(R.string.rmb) + goodObj.optString("price"));

					String spec = goodObj.optString("spec");
					// optString renders a JSON null spec as the text "null", which is replaced by
					// a fixed label.
					if ("null".equals(spec)) {
						spec = "无型号";
					}
					holderGood.specView.setText(spec);
					holderGood.numView.setText(goodObj.optString("num"));



					// 设置tag
					holderGood.pictureView.setTag(order);
				} else if ("sum".equals(type)) { // 合计信息
					// The summary layout is shared, so both payment sections are hidden and only
					// the refund total is shown.
					holderSum.onlinePayLayout.setVisibility(View.GONE);
					holderSum.orderSumLayout.setVisibility(View.GONE);
					holderSum.refundSumLayout.setVisibility(View.VISIBLE);
					holderSum.refundPriceView.setText(getString(R.string.rmb) + object.optString("refund_amount"));
					// num is the goods count summed by the callback; for example "5" shows as
					// 共5件商品.
					holderSum.shopProductNumView.setText("共" + object.optString("num") + "件商品");
				} else if ("control".equals(type)) { // 控制信息
					// Visibility is set in every branch because control views are recycled and may
					// still show a button from an earlier row.
					String status = object.optJSONObject("orderObj").optString("status");
					// Only these two statuses show a button; for other statuses both are hidden.
					if (Constants.App.refund_agree.equals(status)) { // 申请成功，写物流
						holderControl.writeLogView.setVisibility(View.VISIBLE);
						holderControl.writeLogView.setOnClickListener(new WriteLogClickListener(this));
						holderControl.seeLogView.setVisibility(View.GONE);
					} else if (Constants.App.refund_send.equals(status)) { // 等待卖家确认收货，可以查看物流信息
						holderControl.seeLogView.setVisibility(View.VISIBLE);
						holderControl.writeLogView.setVisibility(View.GONE);
						holderControl.seeLogView.setOnClickListener(new SeeLogClickListener(this));
					} else {
						holderControl.writeLogView.setVisibility(View.GONE);
						holderControl.seeLogView.setVisibility(View.GONE);
					}
					
				}
				return convertView;
			}
			
			public class HolderTitle {
				private TextView stateView;
				private TextView timeView;
				private TextView orderNumView;
				private View titleLine;
				private View stateLayout;
				private View orderNumLayout;


				public HolderTitle(View view) {
					stateView = (TextView)view.findViewById(R.id.tvOrderListState);
					timeView = (TextView) view.findViewById(R.id.tvTimeOrderList);

					stateLayout = view.findViewById(R.id.lyOrderState);
					titleLine = view.findViewById(R.id.vTitleLine);
					orderNumLayout = view.findViewById(R.id.lyOrderPreviewNum);

					orderNumView = (TextView)view.findViewById(R.id.tvPreviewTitleOrderNum);

				}
			}

			/**
			 * 合计 
			 */
			public class HolderSum { 

				private TextView shopProductNumView;
				private TextView refundPriceView;
				private View onlinePayLayout;
				private View orderSumLayout;
				private View refundSumLayout;

				public HolderSum(View view) {
					shopProductNumView = (TextView) view.findViewById(R.id.tvShopProductNum);
					refundPriceView = (TextView) view.findViewById(R.id.tvRefundPrice);

					onlinePayLayout = view.findViewById(R.id.lyOnlinePay);
					orderSumLayout = view.findViewById(R.id.lyOrderSum);
					refundSumLayout = view.findViewById(R.id.lyRefundSum);
				}

			}

			/**
			 * 控制条目：退货物流、查看物流
			 */
			public class HolderControl { 
				private TextView writeLogView; // 退货物流
				private TextView seeLogView; // 查看物流
				public HolderControl(View view) {
					writeLogView = (TextView) view.findViewById(R.id.tvWritLogRefundItem);
					seeLogView = (TextView) view.findViewById(R.id.tvSeeLogRefundItem);
				}
			}
			
			/**
			 * Caches the cart item views; its image view (ivCartItem) is the one whose tag
			 * OrderItemClickListener reads.
			 */
			public class HolderGood {

				private ImageView pictureView;// 商品picture
				private TextView titleView; // 商品名称
				private TextView specView; // 商品型号
				private TextView priceView; // 商品价格
				private TextView numView; // 商品数量
				private View tempView;

				public HolderGood(View view) {

					pictureView = (ImageView)view.findViewById(R.id.ivCartItem); 
					titleView = (TextView)view.findViewById(R.id.tvTitleCart); 
					specView = (TextView)view.findViewById(R.id.tvGoodsCart); 
					priceView = (TextView)view.findViewById(R.id.tvPriceCartitem); 
					numView = (TextView) view.findViewById(R.id.tvNumSizeCartItem); 
					tempView = view.findViewById(R.id.tempViewCartItem);	
				}
			}



		}

		/**
		 * Builds the status filter from the refund_status array and installs it as action bar list
		 * navigation, whose selection handler drives every filter-triggered load.
		 */
		@Override
		public void onActivityCreated(@Nullable Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// statuses
			statusAdapter = ArrayAdapter.createFromResource(mContext, R.array.refund_status, R.layout.spinner_item_search_type);
			ActionBar actionBar = getActivity().getActionBar();
			if (actionBar != null) {
				actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
				actionBar.setListNavigationCallbacks(statusAdapter, new StatusNavigationListener());
			}
		}
		
		/**
		 * Maps the selected action bar entry to statusFilter and restarts the list from the first
		 * page.
		 */
		class StatusNavigationListener implements ActionBar.OnNavigationListener {
			String[] statuses;
			
			StatusNavigationListener() {
				statuses = getResources().getStringArray(R.array.refund_status);
			}

			@Override
			public boolean onNavigationItemSelected(int itemPosition, long itemId) {
				// Set before setRefreshing so that RefreshListener's pull-down handler, if it
				// fires, does not send a second request.
				filterChanged = true;
				if (!pullRefreshList.isRefreshing())
					pullRefreshList.setRefreshing();
				// Positions are 0-based and status codes start at 1, so position 0 gives 1 and
				// position 2 gives 3.
				statusFilter = itemPosition + 1;
				loadedCount = 0;
				loadOrders();
				return true;
			}
		}

		/**
		 * When a screen started with the RefundShip request code returns RESULT_OK, the list is
		 * reloaded from the start so it shows the new state.
		 */
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (requestCode == Constants.RequestCode.RefundShip && resultCode == Activity.RESULT_OK) {
				loadedCount = 0;
				loadOrders();
			}
		}
	}

}
