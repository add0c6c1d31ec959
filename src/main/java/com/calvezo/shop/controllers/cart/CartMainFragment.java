/*
 * Shows the signed-in member's cart as a checkable list, keeping each row's selection in
 * checkedMap under its list position and sending the checked cart ids to the price, delete and
 * order preview screens. reload runs when the view is created and when the cart tab is shown with
 * the application's change flag set; it loads carts and addresses through callbacks. Outside edit
 * mode, each selection change launches CartPriceActivity, and its result sets the total text. In
 * edit mode the rows show quantity buttons, and edited quantities in changedNums are sent as one
 * update when editing ends.
 */
package com.calvezo.shop.controllers.cart;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.calvezo.b5d.AntGoApplication;
import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragment;
import com.calvezo.app.controllers.usercenter.LoginActivity;
import com.calvezo.b5d.models.Member;
import com.calvezo.b5d.models.cart.Carts;
import com.calvezo.b5d.models.user.Address;
import com.calvezo.b5d.service.APICartRequest;
import com.calvezo.b5d.service.ApiUserCenterRequest;
import com.calvezo.b5d.utils.LogTagFactory;
import com.calvezo.b5d.utils.PictureUtil;
import com.calvezo.b5d.utils.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartMainFragment extends YCBaseFragment implements View.OnClickListener, TabHost.OnTabChangeListener
{

	public static String TAG = LogTagFactory.tagName(CartMainFragment.class);
	ListView listView;
	private CheckBox checkAllBox;
	private TextView priceText;
	private TextView removeButton;
	private TextView buyButton;
	private CartListAdapter adapter;
	/**
	 * Selection by list position. The loops below read keys 0 to size-1 and unbox each value, so
	 * every position in that range needs an entry before any of them run.
	 */
	HashMap<Integer, Boolean> checkedMap;
	TextView noProductText;
	View controlLayout;
	private View mainLayout;
	/**
	 * Edited quantities keyed by cart id. Null or empty means there is nothing to submit, and
	 * getView shows these values in place of the stored numbers.
	 */
	HashMap<Integer, Integer> changedNums = null;
	/**
	 * Rows in list order; index i here matches key i in checkedMap.
	 */
	List<Carts> carts;
	MenuItem editorMenuItem;
	/**
	 * Added to the order preview intent only when it is not null.
	 */
	Address address;
	/**
	 * While true, rows show quantity buttons, selection changes do not request a price, and the
	 * pay button and bottom bar are hidden.
	 */
	private boolean editing;
	private View bottomBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		// Made fresh on each view creation, before reload runs, so selection from an earlier view
		// is dropped.
		checkedMap = new HashMap<Integer, Boolean>();
		View rootView = inflater.inflate(R.layout.fragment_cart, container, false);
		listView = (ListView) rootView.findViewById(R.id.lvPullToRefreshCart);
		checkAllBox = (CheckBox) rootView.findViewById(R.id.cbxAll);
		priceText = (TextView) rootView.findViewById(R.id.tvPriceCart);
		buyButton = (TextView) rootView.findViewById(R.id.btnBuyOrder);
		removeButton = (TextView) rootView.findViewById(R.id.btnRemoveCart);
		noProductText = (TextView) rootView.findViewById(R.id.tvNoProduct);
		controlLayout = rootView.findViewById(R.id.layoutCartControl);
		bottomBar = rootView.findViewById(R.id.llTempCartBottom);
		mainLayout = rootView.findViewById(R.id.layoutCartMain);
		listView.setDividerHeight(0);
		// reload picks between loading the cart and hiding it, based on the member's user id.
		reload();
		bindListeners();
		rootView.findViewById(R.id.tvQQLogin).setOnClickListener(this);
		rootView.findViewById(R.id.tvWeiboLogin).setOnClickListener(this);
		return rootView;
	}

	/**
	 * Checks every row and the check-all box and shows the count on the pay button, for example
	 * "pay(3)" for three carts with keys 0, 1 and 2 set true. Outside edit mode it also requests a
	 * new total.
	 */
	final void selectAll()
	{
		checkAllBox.setChecked(true);
		for (int i = 0; i < carts.size(); i++)
		{
			checkedMap.put(i, true);
		}
		buyButton.setText(getString(R.string.pay) + "(" + carts.size() + ")");
		if (!editing)
		{
			startPricePage();
		}
		refreshList();
	}

	private void bindListeners()
	{
		buyButton.setOnClickListener(this);
		removeButton.setOnClickListener(this);
		checkAllBox.setOnClickListener(this);
	}

	private void loadAddresses()
	{
		ApiUserCenterRequest.addresses(mContext, new DefaultAddressCallback(this));
	}

	final void loadCarts()
	{
		ProgressDialog pd = SystemUtil.showProgress(mContext);
		APICartRequest.carts(mContext, new CartsLoadCallback(this, pd));
	}

	/**
	 * The first call after a new view is made creates the adapter, because the new ListView has
	 * none. Later calls only notify it of changes.
	 */
	private void refreshList()
	{
		if (listView.getAdapter() == null)
		{
			adapter = new CartListAdapter();
			listView.setAdapter(adapter);
		}
		else
		{
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btnBuyOrder:
				if (hasSelection())
				{
					// Maps cart id to its Carts for each checked position and sends the map as
					// "product_map". An OK result from the preview reloads the carts.
					HashMap<Integer, Carts> map = new HashMap<Integer, Carts>();
					for (int i = 0; i < checkedMap.size(); i++)
					{
						if (checkedMap.get(i))
						{
							map.put(carts.get(i).cart_id, carts.get(i));
						}
					}
					Intent intent = new Intent(mContext, OrderPreviewActivity.class);
					intent.putExtra("product_map", map);
					if (address != null)
					{
						intent.putExtra("address", address);
					}
					startActivityForResult(intent, Constants.RequestCode.OrderPreview);
				}
				break;
			// Both login entries open LoginActivity with different "type" extras, and a successful
			// result reloads the cart.
			case R.id.tvQQLogin:
				startActivityForResult(new Intent(mContext, LoginActivity.class).putExtra("type", 1), Constants.RequestCode.GoLogin);
				break;
			case R.id.tvWeiboLogin:
				startActivityForResult(new Intent(mContext, LoginActivity.class).putExtra("type", 2), Constants.RequestCode.GoLogin);
				break;
			case R.id.btnRemoveCart:
				if (hasSelection())
				{
					deleteSelected();
				}
				break;
			case R.id.cbxAll:
				// The click has already toggled the box, so isChecked gives its new state.
				if (checkAllBox.isChecked())
				{
					for (int i = 0; i < carts.size(); i++)
					{
						checkedMap.put(i, true);
					}
					buyButton.setText(getString(R.string.pay) + "(" + carts.size() + ")");
					if (!editing)
					{
						startPricePage();
					}
					refreshList();
				}
				else
				{
					for (int i = 0; i < carts.size(); i++)
					{
						checkedMap.put(i, false);
					}
					buyButton.setText(getString(R.string.pay));
					// Unchecking all resets the total to zero here without a price request.
					priceText.setText(getString(R.string.rmb) + "0");
					refreshList();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Constants.RequestCode.GoLogin)
		{
			if (resultCode == getActivity().RESULT_OK)
			{
				int source = data.getIntExtra("source", -1);
				mainLayout.setVisibility(View.VISIBLE);
				loadCarts();
				return;
			}
		}
		if (requestCode == Constants.RequestCode.OrderPreview)
		{
			if (resultCode == getActivity().RESULT_OK)
			{
				loadCarts();
				return;
			}
		}
		// 1026 is the request code from startPricePage. The "price" extra is read here whatever
		// the result code is, when a result came back.
		if (requestCode == Constants.RequestCode.GetCartPrice && data != null)
		{
			priceText.setText(getString(R.string.rmb) + data.getStringExtra("price"));
		}
	}

	private void deleteSelected()
	{
		ProgressDialog pd = SystemUtil.showProgress(mContext);
		APICartRequest.deleteCart(mContext, selectedCartIds(), new CartEditCallback(this, pd));
	}

	/**
	 * Joins the cart ids of checked rows with commas and no trailing comma. For example, positions
	 * 0 and 2 with ids 11 and 15 give "11,15". With nothing checked it returns an empty string.
	 */
	private String selectedCartIds()
	{
		int count = 0;

		StringBuilder cartIds = new StringBuilder();
		for (int i = 0; i < checkedMap.size(); i++)
		{
			if (checkedMap.get(i))
			{
				count++;
				if (count > 1)
				{
					cartIds.append(",").append(carts.get(i).cart_id);
				}
				else
				{
					cartIds.append(String.valueOf(carts.get(i).cart_id));
				}

			}
		}
		return cartIds.toString();
	}

	/**
	 * Returns true at the first checked entry. The toast appears only after every entry has been
	 * found unchecked, and an empty map returns false with no toast.
	 */
	private boolean hasSelection()
	{
		int unchecked = 0;
		for (int i = 0; i < checkedMap.size(); i++)
		{
			if (checkedMap.get(i))
			{
				return true;
			}
			else
			{
				unchecked++;
				if (unchecked == checkedMap.size())
				{
					SystemUtil.showToast(mContext, R.string.please_check_product);
					break;
				}
			}
		}
		return false;
	}

	@Override
	public void onTabChanged(String tabId)
	{
		// Reloads only when the cart tab is shown and the application's cartGoodsChange flag is
		// set. The flag is then cleared so that later switches to the tab do not reload again.
		if (tabId.equals(getString(R.string.cart)))
		{
			AntGoApplication application = (AntGoApplication) getActivity().getApplication();
			if (application.cartGoodsChange)
			{
				reload();
				application.cartGoodsChange = false;
			}
		}
	}

	private void reload()
	{
		// A user id of -1 hides the main cart layout and the no-product text, and loads nothing.
		if (Member.getInstance(mContext).userId != -1)
		{
			// Resets the pay label, the check-all box and the total before the new load.
			buyButton.setText(getString(R.string.pay));
			checkAllBox.setChecked(false);
			priceText.setText(getString(R.string.rmb) + "0");
			mainLayout.setVisibility(View.VISIBLE);
			loadCarts();
			loadAddresses();
		}
		else
		{
			mainLayout.setVisibility(View.GONE);
			noProductText.setVisibility(View.GONE);
		}
	}

	/**
	 * Stores the row's new state and requests a total when not editing. It then counts checked
	 * rows for the pay label and syncs check-all. For example, with two rows, checking row 1 while
	 * row 0 is true gives count 2, the label "pay(2)", and check-all on.
	 */
	void onItemChecked(int position, CheckBox box)
	{
		checkedMap.put(position, box.isChecked());
		if (!editing)
		{
			startPricePage();
		}
		int count = 0;
		for (int i = 0; i < checkedMap.size(); i++)
		{
			if (checkedMap.get(i))
			{
				count++;
			}
		}
		buyButton.setText(count == 0 ? getString(R.string.pay) : getString(R.string.pay) + "(" + count + ")");
		if (box.isChecked())
		{
			for (int i = 0; i < checkedMap.size(); i++)
			{
				// Stops at the first unchecked entry and leaves check-all off. Only a pass in
				// which every entry is true leaves it on.
				if (!checkedMap.get(i))
				{
					checkAllBox.setChecked(false);
					break;
				}
				else
				{
					checkAllBox.setChecked(true);
				}
			}
		}
		else
		{
			checkAllBox.setChecked(false);
			return;
		}
	}

	/**
	 * Opens the price screen with the comma-joined ids of the checked rows. Its result is read in
	 * onActivityResult under GetCartPrice.
	 */
	private void startPricePage()
	{
		Intent intent = new Intent(mContext, CartPriceActivity.class);
		intent.putExtra("cart_ids", selectedCartIds());
		startActivityForResult(intent, Constants.RequestCode.GetCartPrice);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
		// Clearing first keeps the cart items from stacking up each time the menu is prepared.
		menu.clear();
		getActivity().getMenuInflater().inflate(R.menu.cart, menu);
		if (editing)
		{
			// The first item of the cart menu is taken as the edit toggle.
			menu.getItem(0).setTitle(getString(R.string.action_done));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		switch (item.getItemId())
		{
			case R.id.cart_editor:
				if (editing)
				{
					exitEditMode(item, false);
				}
				else
				{
					// Entering edit mode stores the item, clears the selection, hides the pay
					// controls and redraws the rows with quantity buttons.
					editorMenuItem = item;
					clearSelection();
					buyButton.setVisibility(View.GONE);
					bottomBar.setVisibility(View.GONE);
					editing = true;
					item.setTitle(getString(R.string.action_done));
					refreshList();
				}
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Restores normal mode and clears the selection. It then submits changedNums if that holds
	 * entries, and otherwise redraws the list. With cancel set it does neither, so the rows keep
	 * their edit-mode look until something else refreshes them.
	 */
	void exitEditMode(MenuItem item, boolean cancel)
	{
		buyButton.setVisibility(View.VISIBLE);
		bottomBar.setVisibility(View.VISIBLE);
		item.setTitle(getString(R.string.editor));
		editing = false;
		clearSelection();
		if (changedNums == null || changedNums.size() == 0 || cancel)
		{
			if (!cancel)
			{
				refreshList();
			}
		}
		else
		{
			submitChanges();
		}
	}

	/**
	 * Sets each existing key to false and resets the label, the check-all box and the total text.
	 * It does not request a price.
	 */
	private void clearSelection()
	{
		for (int i = 0; i < checkedMap.size(); i++)
		{
			checkedMap.put(i, false);
		}
		buyButton.setText(getString(R.string.pay));
		checkAllBox.setChecked(false);
		priceText.setText(getString(R.string.rmb) + "0");
	}

	private void submitChanges()
	{
		try
		{
			ProgressDialog pd = SystemUtil.showProgress(mContext);
			// Builds {"carts":[{"cart_id":k,"num":v},...]}; for example, {11→2, 15→1} gives two
			// objects. The index loop runs keySet.size() times with one next() per pass, so the
			// order follows the HashMap's own iteration.
			Set<Integer> keySet = changedNums.keySet();
			Iterator<Integer> iterator = keySet.iterator();
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < keySet.size(); i++)
			{
				JSONObject childJo = new JSONObject();
				int key = iterator.next();
				int value = changedNums.get(key);
				childJo.put("cart_id", key);
				childJo.put("num", value);
				jsonArray.put(childJo);
			}
			JSONObject jo = new JSONObject().put("carts", jsonArray);
			// The progress dialog is handed to the callback along with the update.
			APICartRequest.updateCart(mContext, jo, new CartDeleteCallback(this, pd));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	class CartListAdapter extends BaseAdapter
	{
		/**
		 * One row per cart. Each getView call rebinds listeners with the current position, because
		 * a recycled row may have shown another position before.
		 */
		final CartMainFragment fragment = CartMainFragment.this;

		private CartListAdapter()
		{
		}

		@Override
		public int getCount()
		{
			return carts.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			if (convertView == null)
			{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_cart, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);

			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			// The quantity buttons show only in edit mode.
			holder.lessButton.setVisibility(editing ? View.VISIBLE : View.GONE);
			holder.addButton.setVisibility(editing ? View.VISIBLE : View.GONE);
			holder.itemCheckBox.setVisibility(View.VISIBLE);
			// Unboxes the stored value, so this position must have an entry in checkedMap.
			holder.itemCheckBox.setChecked(checkedMap.get(position));

			// A new listener on each bind makes clicks report this row's current position.
			holder.itemCheckBox.setOnClickListener(new CartCheckListener(this, position, holder));

			// This local shadows the carts field, which is why the list is reached through
			// CartMainFragment.this.
			final Carts carts = CartMainFragment.this.carts.get(position);
			ImageLoader.getInstance().displayImage(carts.getPic(), holder.cartImage, PictureUtil.getOptions(0));
			holder.titleText.setText(carts.getTitle());
			holder.specText.setText(carts.getSpec());
			holder.regionText.setText(getString(R.string.region) + carts.getRegion());
			holder.priceText.setText(getString(R.string.rmb) + carts.getPrice());
			// Shows the edited quantity when changedNums has this cart id, and the stored number
			// otherwise. Appending "" makes it text, since setText with an int would look up a
			// string resource.
			holder.numText.setText((changedNums != null && changedNums.containsKey(carts.cart_id) ? changedNums.get(carts.cart_id) : carts.getNum()) + "");
			holder.lessButton.setOnClickListener(new NumDecreaseListener(this, holder, carts));
			holder.addButton.setOnClickListener(new NumIncreaseListener(this, holder, carts));
			convertView.setOnClickListener(new GoodsOpenListener(this, carts));
			return convertView;
		}

		/**
		 * Holds the row's views, found once for each inflated row and kept in the row's tag.
		 */
		public class ViewHolder
		{
			private ImageView cartImage;
			private TextView titleText;
			private TextView specText;
			private TextView regionText;
			private TextView priceText;
			private TextView lessButton;
			TextView numText;
			private TextView addButton;
			CheckBox itemCheckBox;

			public ViewHolder(View view)
			{
				cartImage = (ImageView) view.findViewById(R.id.ivCartItem);
				titleText = (TextView) view.findViewById(R.id.tvTitleCart);
				specText = (TextView) view.findViewById(R.id.tvGoodsCart);
				priceText = (TextView) view.findViewById(R.id.tvPriceCartitem);
				lessButton = (TextView) view.findViewById(R.id.tvLessCartItem);
				numText = (TextView) view.findViewById(R.id.tvNumSizeCartItem);
				addButton = (TextView) view.findViewById(R.id.tvAddCartItem);
				regionText = (TextView) view.findViewById(R.id.tvRegionCart);
				itemCheckBox = (CheckBox) view.findViewById(R.id.cbxCarItem);
			}
		}
	}

}
