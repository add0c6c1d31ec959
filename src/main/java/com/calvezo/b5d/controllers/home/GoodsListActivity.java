/*
 * Shows a paged two-column grid of goods that can be sorted by tab and refined by keyword,
 * category or region, hosted in a single-fragment activity. The fragment reads its filters from
 * the launching intent and puts them, with page index, sort and tab type, into one reused JSON
 * object. APIGoodsRequest.goodsList posts that object with a callback that receives the fragment
 * and a progress dialog. onGoodsListLoaded then merges the parsed goods into goodsList, redraws
 * the grid, and turns pull-to-refresh off once the list holds total_count items. Tab labels come
 * from a string array, and the tab whose 1-based number equals orderType is drawn in red.
 */
package com.calvezo.b5d.controllers.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragment;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.models.home.Goods;
import com.calvezo.b5d.service.APIGoodsRequest;
import com.calvezo.b5d.utils.LogTagFactory;
import com.calvezo.b5d.utils.PictureUtil;
import com.calvezo.b5d.utils.StringUtil;
import com.calvezo.b5d.utils.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a GoodsListFragment to frame_layout and sets the action bar title. bindParam ignores its
 * bundle.
 */
public class GoodsListActivity extends YCBaseFragmentActivity {
    public static String TAG = LogTagFactory.tagName(GoodsListActivity.class);

    @Override
    protected void bindParam(Bundle bundle) {
    }

    /**
     * Assigned only on first creation. After recreation it stays null, and the framework
     * re-attaches the fragment it restored.
     */
    GoodsListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_main);
        // Adds the fragment only when there is no saved state, so a restored fragment is not
        // stacked under a second new one.
        if (savedInstanceState == null) {
            fragment = new GoodsListFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_layout, fragment)
                    .commit();
        }
        // getActionBar returns null under themes without an action bar, so the title is set only
        // when one exists.
        if (getActionBar() != null) {
            getActionBar().setTitle(getString(R.string.goods_list));
        }
    }

    /**
     * Static nested so that the framework can re-create it from its class alone when the activity
     * is restored.
     */
    public static class GoodsListFragment extends YCBaseFragment {

        private GridView tabGrid;

        private OrderTypeAdapter orderTypeAdapter;
        private String[] tabNames;
        GridView gridView;

        PullToRefreshGridView pullRefreshGrid;

        ArrayList<Goods> goodsList;
        private GoodsAdapter goodsAdapter;

        /**
         * Zero-based page sent as page_index. When it is 0, onGoodsListLoaded replaces goodsList
         * instead of appending to it.
         */
        public int mPage_index = 0;
        Handler handler = new GoodsListHandler(this);

        /**
         * Shows the refresh indicator only if it is not already showing, then requests the current
         * page with the current sort.
         */
        final void refresh() {
            if (!pullRefreshGrid.isRefreshing()) {
                pullRefreshGrid.setRefreshing();
            }
            loadGoodsList();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_goods_list, container, false);
            setHasOptionsMenu(true);
            goodsList = new ArrayList<Goods>();

            if (getActivity().getActionBar() != null) {
                getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
            }
            // The filter extras must be read before loadGoodsList runs, because it copies them
            // into the request. Any of them may be null.
            Intent intent = getActivity().getIntent();
            keyword = intent.getStringExtra("keyword");
            categoryId = intent.getStringExtra("category_id");
            regionId = intent.getStringExtra("region_id");
            // Loaded before initOrderTabs because OrderTypeAdapter.getCount reads its length.
            tabNames = getResources().getStringArray(R.array.goods_tab);

            pullRefreshGrid = (PullToRefreshGridView) rootView.findViewById(R.id.GvPullToRefresh);
            tabGrid = (GridView) rootView.findViewById(R.id.gvGoodsTab);
            gridView = pullRefreshGrid.getRefreshableView();
            // Two columns. The spacing and side padding are raw pixel values, not density-scaled.
            gridView.setNumColumns(2);
            gridView.setHorizontalSpacing(30);
            gridView.setPadding(30, 0, 30, 0);
            bindListeners();
            loadGoodsList();
            initOrderTabs();
            return rootView;
        }

        /**
         * The first call creates and attaches the tab adapter. Later calls only redraw it, so that
         * a changed orderType moves the red highlight.
         */
        final void initOrderTabs() {
            if (orderTypeAdapter == null) {
                orderTypeAdapter = new OrderTypeAdapter();
                tabGrid.setAdapter(orderTypeAdapter);
            } else {
                orderTypeAdapter.notifyDataSetChanged();
            }
        }

        private void bindListeners() {
            pullRefreshGrid.setOnRefreshListener(new GoodsListRefreshListener(this));
            gridView.setOnItemClickListener(new GoodsItemClickListener(this));
            tabGrid.setOnItemClickListener(new GoodsSortClickListener(this));
        }

        private String keyword;
        private String categoryId;
        private String regionId;

        /**
         * 1-based tab number, sent as "type". Tab i is highlighted when orderType == i + 1, so the
         * default 1 highlights the first tab. sortType is sent as "order_type".
         */
        int orderType = 1;
        int sortType = Constants.GoodsList.desc;

        /**
         * One object shared by every request. Each load overwrites page_index, order_type and
         * type. Filter keys are put only when non-empty and are never removed.
         */
        private JSONObject requestParams = new JSONObject();

        /**
         * Filters that are null or empty are left out of the request.
         */
        final void loadGoodsList() {
            try {
                if (keyword != null && !keyword.equals("")) {
                    requestParams.put("keyword", keyword);
                }
                if (regionId != null && !regionId.equals("")) {
                    requestParams.put("region_id", regionId);
                }
                if (categoryId != null && !categoryId.equals("")) {
                    requestParams.put("category_id", categoryId);
                }
                requestParams.put("page_index", mPage_index);
                requestParams.put("order_type", sortType);
                requestParams.put("type", orderType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The dialog is handed to the callback together with the fragment.
            ProgressDialog dialog = SystemUtil.showProgress(mContext);
            APIGoodsRequest.goodsList(mContext, requestParams, new GoodsListCallback(this, dialog));
        }

        /**
         * Expects a JSONObject with total_count and a goods array, which Gson turns into Goods
         * objects through GoodsListTypeToken.
         */
        final void onGoodsListLoaded(Object response) {
            int totalCount = ((JSONObject) response).optInt("total_count");
            JSONArray goods = ((JSONObject) response).optJSONArray("goods");
            List<Goods> listTemp = new Gson().fromJson(goods.toString(), new GoodsListTypeToken(this).getType());
            // Page 0 is a fresh load, so earlier results are dropped before appending.
            if (mPage_index == 0) {
                goodsList.clear();
            }
            goodsList.addAll(listTemp);
            // The adapter is created on the first response. Later responses only notify it,
            // because it reads goodsList directly.
            if (goodsAdapter == null) {
                goodsAdapter = new GoodsAdapter();
                gridView.setAdapter(goodsAdapter);
            } else {
                goodsAdapter.notifyDataSetChanged();
            }
            // Stops the refresh indicator before the mode decides whether further pulls are
            // allowed.
            pullRefreshGrid.onRefreshComplete();
            // Example: with total_count 25, a first page of 10 gives size 10, so Mode.BOTH allows
            // pulling again. Once 25 items are held, the grid is set to DISABLED.
            if (totalCount == goodsList.size()) {
                pullRefreshGrid.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                pullRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            super.onCreateOptionsMenu(menu, inflater);
            getActivity().getMenuInflater().inflate(R.menu.home_main, menu);
        }

        /**
         * Search and filter open their activities, and classify fetches categories. The super
         * result is returned in every case.
         */
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.product_search:
                    Intent searchIntent = new Intent(mContext, SearchActivity.class);
                    startActivity(searchIntent);
                    break;
                case R.id.product_filter:
                    Intent filterIntent = new Intent();
                    filterIntent.setClass(mContext, FilterActivity.class);
                    startActivityForResult(filterIntent, Constants.RequestCode.NotCode);
                    break;
                case R.id.product_classify:
                    showCategoryList();
                    break;
                default:
                    break;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only the GoHotDetail request answered with GoCart is acted on: the activity passes
            // GoCart on to its own caller and closes. Other results, including the NotCode filter
            // request, are ignored here.
            if (requestCode == Constants.RequestCode.GoHotDetail
                    && resultCode == Constants.ResultsCode.GoCart) {
                getActivity().setResult(Constants.ResultsCode.GoCart);
                getActivity().finish();
            }
        }

        private void showCategoryList() {
            // The HUD dialog and the fragment are given to CategoriesCallback along with the
            // category request.
            ProgressDialog dialog = SystemUtil.showHUD(mContext);
            APIGoodsRequest.categoryList(mContext, new CategoriesCallback(this, dialog));
        }

        /**
         * A new row is inflated on every call instead of reusing the old view. Colors are set only
         * for the matching tab, so a reused view could keep a stale red highlight.
         */
        private class OrderTypeAdapter extends BaseAdapter {

            @Override
            public int getCount() {
                // Tab count equals the goods_tab string array length. getItem and getItemId return
                // placeholders.
                return tabNames.length;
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
            public View getView(int i, View view, ViewGroup viewGroup) {
                view = LayoutInflater.from(mContext).inflate(R.layout.grid_item_order_type, null);
                TextView name = (TextView) view.findViewById(R.id.tvOrderType);
                View tabLine = view.findViewById(R.id.tabLine);
                name.setText(tabNames[i]);
                if (orderType == i + 1) {
                    name.setTextColor(getResources().getColor(R.color.ant_buy_red));
                    tabLine.setBackgroundColor(getResources().getColor(R.color.ant_buy_red));
                }
                return view;
            }
        }

        /**
         * Binds goodsList entries to list_item_goods cells, reusing convertView with a ViewHolder
         * to avoid repeated lookups.
         */
        private class GoodsAdapter extends BaseAdapter {
            @Override
            public int getCount() {
                return goodsList.size();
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
                ViewHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_goods, null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Positions 0 and 1 form the first row of the two-column grid, so only they show
                // the line. Both branches are set because recycled cells keep their previous
                // visibility.
                if (position > 1) {
                    holder.line.setVisibility(View.GONE);
                } else {
                    holder.line.setVisibility(View.VISIBLE);
                }
                Goods goodsItem = goodsList.get(position);
                ImageLoader.getInstance().displayImage(goodsItem.getPic(),
                        holder.pic, PictureUtil.getOptions(-1));
                holder.title.setText(goodsItem.getName());
                holder.price.setText(getString(R.string.rmb) + goodsItem.getPrice());

                // The discount badge is hidden when either price is missing or parses to zero.
                if (goodsItem.getPrice() == null
                        || Float.parseFloat(goodsItem.getPrice()) == 0
                        || goodsItem.getChinese_price() == null
                        || Float.parseFloat(goodsItem.getChinese_price()) == 0) {
                    holder.discount.setVisibility(View.GONE);
                } else {
                    Float discount = Float.parseFloat(StringUtil.getDisCount(
                            Float.parseFloat(goodsItem.getPrice()),
                            Float.parseFloat(goodsItem.getChinese_price())));
                    // Shown only when the computed value is above 0 and below 10. For example, 8.5
                    // is shown with the text_discount suffix, and 10 or more is hidden.
                    if (discount >= 10 || discount == 0) {
                        holder.discount.setVisibility(View.GONE);
                    } else {
                        holder.discount.setVisibility(View.VISIBLE);
                        holder.discount.setText(StringUtil.getDisCount(
                                Float.parseFloat(goodsItem.getPrice()),
                                Float.parseFloat(goodsItem.getChinese_price())
                        ) + getString(R.string.text_discount));
                    }
                }

                // The China price is always displayed. setFlags replaces every paint flag with
                // strike-through plus anti-aliasing.
                holder.chinaPrice.setText(getString(R.string.text_china_price)
                        + getString(R.string.rmb)
                        + goodsItem.getChinese_price());
                holder.chinaPrice.getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.shopAddress.setText(goodsItem.getMarket_name());
                return convertView;
            }

            /**
             * Holds the cell's child views, found once when the cell is inflated and stored as its
             * tag.
             */
            public class ViewHolder {
                private ImageView pic;
                private TextView title;
                private TextView price;

                private TextView discount;

                private View line;

                private TextView shopAddress;


                private TextView chinaPrice;

                public ViewHolder(View view) {
                    pic = (ImageView) view.findViewById(R.id.ivGoodsListItem);
                    title = (TextView) view.findViewById(R.id.tvTitleGoodsListItem);
                    price = (TextView) view.findViewById(R.id.tvPriceGoodsListItem);
                    line = view.findViewById(R.id.GoodItemLine);
                    chinaPrice = (TextView) view.findViewById(R.id.tvChinaPriceGoodsListItem);
                    discount = (TextView) view.findViewById(R.id.tvDiscount);
                    shopAddress = (TextView) view.findViewById(R.id.tvShopAddress);
                }
            }
        }

    }

}
