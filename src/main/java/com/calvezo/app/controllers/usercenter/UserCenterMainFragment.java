/*
 * Builds the user center screen: a ListView whose header holds the avatar, nickname, logout
 * button, order shortcut and a grid of order states, followed by one row per menu entry.
 * onCreateView inflates the views, fills both adapters and wires click handlers to listener
 * classes in this package. onStart then shows or hides the list according to Member's login source
 * each time the screen starts. An options menu item opens a dialog with the member's QR code and
 * user id, and a 1024 result from a child screen is passed up to the hosting activity.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.antgo.AuthenticationListViewActivity;
import com.calvezo.b5d.controllers.base.YCBaseFragment;
import com.calvezo.b5d.controllers.usercenter.wallet.WalletActivity;
import com.calvezo.b5d.models.Member;
import com.calvezo.b5d.utils.LogTagFactory;
import com.calvezo.b5d.utils.PictureUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserCenterMainFragment extends YCBaseFragment implements
		TabHost.OnTabChangeListener {

	private static String logTag = LogTagFactory
			.tagName(UserCenterMainFragment.class);

	/** 订单状态图片 */
	private int[] orderTypePics = new int[] { R.drawable.img_wait_pay,
			R.drawable.img_wait_order, R.drawable.img_wait_receipt,
			R.drawable.img_wait_comments, R.drawable.img_after_sales };
	/** user 功能列表图片 */
	private int[] userPics = new int[] { R.drawable.yc_img_addres,
			R.drawable.yc_img_care, R.drawable.yc_img_task,
			R.drawable.yc_img_team, R.drawable.yc_img_wallet,
			R.drawable.yc_img_about };

	/**
	 * Same order as userPics and menuNames (address, collection, task, team, wallet, about). Keep
	 * the three arrays aligned when adding or removing entries.
	 */
	Class[] menuActivities = new Class[] { ManageAddressActivity.class,
			CollectionActivity.class, MyTaskActivity.class,
			AuthenticationListViewActivity.class, WalletActivity.class,
			AboutActivity.class };

	/**
	 * Package-visible like userListView, unlike the private fields below; updateLoginState hides
	 * it once a member is logged in.
	 */
	View loginLayout;
	ListView userListView;
	/**
	 * Filled in onCreateView with one label per userPics entry; MenuAdapter takes its row count
	 * from this array and indexes userPics by the same position, so both must have six entries.
	 */
	private String[] menuNames;
	private OrderTypeAdapter orderTypeAdapter;
	private MenuAdapter userAdapter;
	private GridView orderGridView;
	private TextView btnUnLogin;
	private ImageView ivUserIcon;
	private TextView tvUserName;
	private String[] arrayOrderType;
	private TextView loginNowView;
	private View linearLayoutOrder;

	/**
	 * Both are created during field initialisation with this fragment, before any view exists;
	 * bindListeners attaches them to views later.
	 */
	View.OnClickListener unLoginClick = new LogoutClickListener(this);
	View.OnClickListener loginClick = new LoginClickListener(this);

	@Override
	public void onStart() {
		// onStart follows onCreateView, so the views updateLoginState touches already exist, and a
		// login made on another screen shows when the user comes back.
		super.onStart();
		updateLoginState(Member.getInstance(mContext).source);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Enables the options menu; its items are inflated in onCreateOptionsMenu.
		setHasOptionsMenu(true);
		View view = inflater.inflate(R.layout.fragment_user_center_main,
				container, false);
		menuNames = new String[] {
				getString(R.string.tube_address),
				getString(R.string.my_collection),
				getString(R.string.my_task),
				getString(R.string.my_team),
				getString(R.string.my_wallet),
				getString(R.string.about)};
		// OrderTypeAdapter reads this by position. It needs at least as many entries as
		// orderTypePics (5), or getView throws ArrayIndexOutOfBoundsException.
		arrayOrderType = getResources().getStringArray(R.array.order_type_user_main);
		// Inflated with a null parent, so the layout width and height on the header's root are not
		// applied as list layout params.
		View headerView = getActivity().getLayoutInflater().inflate(
				R.layout.header_user, null);

		linearLayoutOrder = headerView.findViewById(R.id.lyUserOrder);
		orderGridView =  (GridView) headerView
				.findViewById(R.id.gvOrderTypeUserMain);
		btnUnLogin = (TextView) headerView.findViewById(R.id.btnUnLogin);
		ivUserIcon = (ImageView) headerView
				.findViewById(R.id.ivUserIcon);
		tvUserName = (TextView) headerView
				.findViewById(R.id.tvUserName);

		userListView = (ListView) view.findViewById(R.id.pulltorefreshUser);
		loginLayout = view.findViewById(R.id.llLogin);
		loginNowView = (TextView) view.findViewById(R.id.tvWeiboLogin);
		// Separators come from each row's own line views in MenuAdapter instead of the list
		// divider.
		userListView.setDividerHeight(0);
		// Added before setupMenuList calls setAdapter, since older Android releases reject
		// addHeaderView after setAdapter. Item click positions from the list count this header as
		// position 0, which is not selectable.
		userListView.addHeaderView(headerView, null, false);//添加header view;

		setupMenuList();
		// Must run after every findViewById above, since it attaches listeners to those views.
		bindListeners();
		return view;
	}

	/**
	 * The first call for a view creates and attaches both adapters; later calls only refresh them.
	 * The order grid is created only together with the first menu adapter.
	 */
	private void setupMenuList() {
		// A null adapter means the view hierarchy was freshly created by onCreateView.
		if (userListView.getAdapter() == null) {
			userAdapter = new MenuAdapter();
			userListView.setAdapter(userAdapter);
			setupOrderGrid();
		} else {
			userAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onTabChanged(String tabId) {

	}

	private void bindListeners() {
		ivUserIcon.setOnClickListener(new EditUserClickListener(this));
		linearLayoutOrder.setOnClickListener(new OrderListClickListener(this));
		userListView.setOnItemClickListener(new UserCenterItemClickListener(this) );

		btnUnLogin.setOnClickListener(unLoginClick);
		loginNowView.setOnClickListener(loginClick);

		orderGridView.setOnItemClickListener(new UserCenterOrderTypeClickListener(this));
	}

	private void setupOrderGrid() {
		if (orderGridView.getAdapter() == null) {
			orderTypeAdapter = new OrderTypeAdapter();
			orderGridView.setAdapter(orderTypeAdapter);
		} else {
			orderTypeAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * One row per menuNames entry, with its icon taken from userPics at the same position.
	 */
	private class MenuAdapter extends BaseAdapter {
		public MenuAdapter() {
			super();
		}

		@Override
		public int getCount() {
			// Six rows; a longer menuNames would run past the end of userPics in getView.
			return menuNames.length;
		}

		@Override
		public Object getItem(int position) {
			// Rows carry no data object, so a click handler has only the position to go by.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored and a new row inflated every time, so each row starts from
			// the layout's own visibility for both line views and only the one to show needs
			// setting.
			LayoutInflater inflater = LayoutInflater.from(mContext);
			View view = inflater.inflate(R.layout.list_item_user, null);

			ImageView imageView = (ImageView) view
					.findViewById(R.id.ivImgItemUser);
			TextView textView = (TextView) view
					.findViewById(R.id.tvTitleItemUser);
			View lineView = view.findViewById(R.id.itemLineSmallUser);
			TextView lineSmallView = (TextView) view
					.findViewById(R.id.itemLineBigUser);
			imageView.setImageDrawable(getResources().getDrawable(
					userPics[position]));
			textView.setText(menuNames[position]);

			// Rows 1 and 4 (collection and wallet) show the view with id itemLineBigUser, and row
			// 4 also empties its text; every other row shows itemLineSmallUser, e.g. position 2
			// (task) gets only the small line.
			if (position == 1 || position == 4) {
				lineSmallView.setVisibility(View.VISIBLE);
				if (position == 4) {
					lineSmallView.setText("");
				}
			} else {
				lineView.setVisibility(View.VISIBLE);
			}

			return view;
		}
	}

	/**
	 * One grid cell per order-status image, labelled from arrayOrderType at the same position.
	 */
	private class OrderTypeAdapter extends BaseAdapter {
		public OrderTypeAdapter() {
			super();
		}

		@Override
		public int getCount() {
			// Five cells, one per orderTypePics entry.
			return orderTypePics.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			View view = inflater.inflate(R.layout.grid_item_user_center, null);
			TextView typeName = (TextView) view.findViewById(R.id.tvOderTypeUserMain);
			TextView tvRelayWaitPay = (TextView)view.findViewById(R.id.tvReplyWaitPay);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.ivOrderTypeUserMain);
			typeName.setText(arrayOrderType[position]);
			imageView.setImageDrawable(getResources().getDrawable(
					orderTypePics[position]));
			return view;
		}
	}
	private void updateLoginState(int loginType) {
		// -1 only hides the list; loginLayout's visibility is left unchanged in this branch.
		if (loginType == -1) {
			userListView.setVisibility(View.GONE);
		} else {
			Member member = Member.getInstance(mContext);
			// Loads the avatar URL held by Member into the header icon through the shared
			// ImageLoader, which fetches it in the background.
			ImageLoader
					.getInstance()
					.displayImage(member.head, ivUserIcon,
							PictureUtil.getOptions(10));
			tvUserName.setText(member.nickname);
			loginLayout.setVisibility(View.GONE);
			userListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Setting 1024 on the activity means it reports that code to its own caller when it
		// finishes; no other result code is forwarded.
		if (resultCode == 1024) {
			getActivity().setResult(1024);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.user_center, menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.qr_code_user_center:
			showQrCodeDialog();
			break;
		default:
			break;
		}
		// The superclass result is returned even after the QR item has been handled.
		return super.onOptionsItemSelected(item);
	}

	private void showQrCodeDialog() {
		// A new dialog is built on every tap of the menu item.
		Dialog dialog = new Dialog(mContext);
		dialog.setTitle("标题");
		// Requested before setContentView; once the title feature is removed, the title set just
		// above is not shown.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉Dialog的Title样式
		dialog.setContentView(R.layout.qr_code);
		ImageView qrCodeImg = (ImageView) dialog.findViewById(R.id.ivQrCode);
		ImageLoader.getInstance().displayImage(
				Member.getInstance(mContext).qrCode, qrCodeImg);
		TextView userIdTxt = (TextView) dialog.findViewById(R.id.tvUserId);
		// Appending "" turns userId into a String, so setText shows the number itself; an int
		// passed directly would be taken as a string resource id.
		userIdTxt.setText(Member.getInstance(mContext).userId + "");
		dialog.show();
	}
}
