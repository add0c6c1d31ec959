package com.calvezo.app.controllers.usercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.models.Member;
import com.calvezo.b5d.models.cart.Carts;
import com.calvezo.b5d.utils.FilesUtil;
import com.calvezo.b5d.utils.PictureUtil;
import com.calvezo.b5d.utils.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The goods the member collected on the goods screen, kept in the local file "collection" plus
 * the user id. Row 0 of the list holds the remove-selected and clear buttons.
 */
public class CollectionActivity extends YCBaseFragmentActivity {

	List<Carts> collectionList = new ArrayList<Carts>();
	HashMap<String, Object> collectionMap;
	HashMap<Integer, Integer> selectedMap = new HashMap<Integer, Integer>();
	String fileSuffix;
	View emptyView;
	ListView collectionListView;
	private CollectionAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setTitle(getString(R.string.my_collection));
		}
		emptyView = findViewById(R.id.emptyViewForCollection);
		collectionListView = (ListView) findViewById(R.id.lvCollection);
		View header = LayoutInflater.from(mContext).inflate(R.layout.header_collection, collectionListView, false);
		header.findViewById(R.id.btnRemoveSelected).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SystemUtil.showAlert(mContext, null, getString(R.string.remove_selected_collection), getString(R.string.button_cancel),
						null, getString(R.string.button_confirm), new RemoveSelectedListener(CollectionActivity.this));
			}
		});
		header.findViewById(R.id.btnClearCollection).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SystemUtil.showAlert(mContext, null, getString(R.string.clear_collection), getString(R.string.button_cancel),
						null, getString(R.string.button_confirm), new ClearCollectionListener(CollectionActivity.this));
			}
		});
		collectionListView.addHeaderView(header);
		collectionListView.setOnItemClickListener(new CollectionItemClickListener(this));
		fileSuffix = String.valueOf(Member.getInstance(mContext).userId);
		Object file = FilesUtil.getFileObj(Constants.App.file_name_collection + fileSuffix);
		collectionMap = file != null ? (HashMap<String, Object>) file : new HashMap<String, Object>();
		for (Object carts : collectionMap.values()) {
			collectionList.add((Carts) carts);
		}
		refreshList();
	}

	final void refreshList() {
		selectedMap.clear();
		emptyView.setVisibility(collectionList.isEmpty() ? View.VISIBLE : View.GONE);
		collectionListView.setVisibility(collectionList.isEmpty() ? View.GONE : View.VISIBLE);
		if (adapter == null) {
			adapter = new CollectionAdapter(this);
			collectionListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	static class CollectionAdapter extends BaseAdapter {
		final CollectionActivity activity;

		CollectionAdapter(CollectionActivity activity) {
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return activity.collectionList.size();
		}

		@Override
		public Object getItem(int position) {
			return activity.collectionList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(activity.mContext).inflate(R.layout.list_item_collection, parent, false);
				holder = new ViewHolder();
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.ckbCollectionItem);
				holder.title = (TextView) convertView.findViewById(R.id.tvTitleCollectionItem);
				holder.price = (TextView) convertView.findViewById(R.id.tvPriceCollectionItem);
				holder.pic = (ImageView) convertView.findViewById(R.id.ivCollectionItem);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Carts carts = activity.collectionList.get(position);
			holder.title.setText(carts.getTitle());
			holder.price.setText(activity.getString(R.string.rmb) + carts.getPrice());
			ImageLoader.getInstance().displayImage(carts.getPic(), holder.pic, PictureUtil.getOptions(0));
			holder.checkBox.setTag(Integer.valueOf(carts.getGoods_id()));
			holder.checkBox.setChecked(activity.selectedMap.containsKey(carts.getGoods_id()));
			holder.checkBox.setOnClickListener(new CollectionCheckClickListener(this, holder, position));
			return convertView;
		}

		static class ViewHolder {
			CheckBox checkBox;
			TextView title, price;
			ImageView pic;
		}
	}
}
