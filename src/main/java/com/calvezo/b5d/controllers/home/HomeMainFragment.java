/*
 * Builds a home screen with a pull-to-refresh list of categories, an auto-scrolling ad banner as
 * the list header, and a list of countries. onCreateView first finds the views, then starts three
 * requests: ads, recommendations for countryId, and countries with their areas. Each request gets
 * a callback built around the fragment. refreshAreaAdapter and refreshCategoryAdapter create their
 * adapters on the first call and afterwards only notify them, so areas and categories must be set
 * before those first calls. Each category row holds a nested ListView of goods that is forced to
 * its full content height. The banner pages automatically only between onStart and onStop.
 */
package com.calvezo.b5d.controllers.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jakewharton.salvage.RecyclingPagerAdapter;
import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragment;
import com.calvezo.b5d.models.AreaItem;
import com.calvezo.b5d.models.GoodsItem;
import com.calvezo.b5d.service.APICartRequest;
import com.calvezo.b5d.service.APIGoodsRequest;
import com.calvezo.b5d.service.APIHomeRequest;
import com.calvezo.b5d.service.APIPublicRequest;
import com.calvezo.b5d.utils.LogTagFactory;
import com.calvezo.b5d.utils.PictureUtil;
import com.calvezo.b5d.utils.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeMainFragment extends YCBaseFragment {

    public static String TAG = LogTagFactory.tagName(HomeMainFragment.class);

    View rootView;
    HomeListAdapter listAdapter;
    PullToRefreshListView refreshList;
    ListView listView;
    /**
     * Category objects with category_name and an optional goods array. HomeListAdapter reads it by
     * position.
     */
    JSONArray categories;

    AutoScrollViewPager bannerPager;
    CirclePageIndicator bannerIndicator;
    BannerPagerAdapter bannerAdapter;
    /**
     * Ad objects with a pic URL and possibly a wap, category or goods key. BannerPagerAdapter
     * sizes itself from this array.
     */
    JSONArray adsArray;
    private ListView regionGrid;
    List<AreaItem> areas;
    private AreaAdapter areaAdapter;
    ImageView backTopButton;
    android.widget.Spinner spinner;
    View overlay;
    /**
     * Grows by at most one entry per banner bind, not per position, so rebinding the same page
     * appends again.
     */
    ArrayList<String> clickedTypes = new ArrayList<String>();
    /**
     * Starts at "0". It is sent with the recommends request, and AreaAdapter highlights the area
     * whose country id equals it.
     */
    String countryId = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_main, container, false);
        // initViews runs first so that every view field exists before the requests start and
        // before bindListeners attaches listeners.
        initViews();
        loadAds();
        loadRecommends();
        APIPublicRequest.getContriesAreas(mContext, new HomeAreasCallback(this));
        // Together with the next call, this leaves regionGrid with stack-from-bottom off, whatever
        // its layout set.
        if (!regionGrid.isStackFromBottom()) {
            regionGrid.setStackFromBottom(true);
        }
        regionGrid.setStackFromBottom(false);
        bindListeners();
        return rootView;
    }

    /**
     * The first call for a view creates the adapter. areas must already be set, because getCount
     * reads it.
     */
    final void refreshAreaAdapter() {
        if (regionGrid.getAdapter() == null) {
            areaAdapter = new AreaAdapter();
            regionGrid.setAdapter(areaAdapter);
        } else {
            areaAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Unlike loadRecommends, shows no progress dialog.
     */
    final void loadAds() {
        APIHomeRequest.ads(mContext, new HomeAdsCallback(this));
    }

    /**
     * Requests recommendations for the current countryId. Changing countryId and calling this
     * again reloads for that country.
     */
    final void loadRecommends() {
        ProgressDialog dialog = SystemUtil.showProgress(mContext);
        APIPublicRequest.recommends(mContext, countryId, new HomeRecommendCallback(this, dialog));
    }

    /**
     * categories must be set before the first call for a view, because getCount reads its length.
     */
    final void refreshCategoryAdapter() {
        if (listView.getAdapter() == null) {
            listAdapter = new HomeListAdapter();
            listView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        // The region list comes from gvRegionMain, which is cast to ListView.
        regionGrid = (ListView) rootView.findViewById(R.id.gvRegionMain);
        refreshList = (PullToRefreshListView) rootView.findViewById(R.id.pulltorefreshHome);
        refreshList.setLoadingDrawable(getResources().getDrawable(R.drawable.yc_pg_small));
        listView = refreshList.getRefreshableView();
        listView.setDividerHeight(0);
        // Inflated without a parent and added as a header, so list positions counted by listView
        // include it at position 0.
        final View header = getActivity().getLayoutInflater().inflate(R.layout.fragment_home_header, null);
        bannerPager = (AutoScrollViewPager) header.findViewById(R.id.ycViewPager);
        bannerIndicator = (CirclePageIndicator) header.findViewById(R.id.ycIndicator);
        bannerIndicator.setStrokeColor(getResources().getColor(android.R.color.transparent));
        bannerIndicator.setFillColor(getResources().getColor(R.color.ant_buy_red));
        bannerIndicator.setPageColor(getResources().getColor(android.R.color.white));

        bannerPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_TO_PARENT);
        // Auto-scrolling continues while the banner is touched. It pages every 8000 ms.
        bannerPager.setStopScrollWhenTouch(false);
        bannerPager.setInterval(8000);
        bannerPager.startAutoScroll();
        // The header is added here, before refreshCategoryAdapter sets the adapter. Older Android
        // versions reject addHeaderView after setAdapter.
        listView.addHeaderView(header);
        backTopButton = (ImageView) rootView.findViewById(R.id.ivBackTop);
    }

    private void bindListeners() {
        refreshList.setOnRefreshListener(new HomeRefreshListener(this));
        regionGrid.setOnItemClickListener(new CountryItemClickListener(this));
        listView.setOnScrollListener(new ScrollListener());
        backTopButton.setOnClickListener(new BackTopClickListener(this));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getActivity().getMenuInflater().inflate(R.menu.home_main, menu);
    }

    /**
     * Only delegates, leaving the inflated menu unchanged.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Same menu actions as the goods list: search, filter for a result with NotCode, or fetch
     * categories. The super result is always returned.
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

    private void showCategoryList() {
        // The HUD dialog is handed to CategoriesCallback together with the fragment.
        ProgressDialog dialog = SystemUtil.showHUD(mContext);
        APIGoodsRequest.categoryList(mContext, new CategoriesCallback(this, dialog));
    }

    /**
     * The banner pages on only while the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        bannerPager.startAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        bannerPager.stopAutoScroll();
    }

    /**
     * 商品的GridView适配器
     */
    class GridAdapterMainItem extends BaseAdapter {

        /**
         * Exposes the enclosing fragment to listener and callback objects that are given this
         * adapter.
         */
        final HomeMainFragment fragment = HomeMainFragment.this;

        /**
         * Set by the constructor. getCount calls size on it, so it must not be null.
         */
        List<GoodsItem> items = null;

        GridAdapterMainItem(List<GoodsItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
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
                convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item_main, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            GoodsItem goodsItem = items.get(position);
            holder.pic.getMeasuredWidth();
            ImageLoader.getInstance().displayImage(goodsItem.getPic(),
                    holder.pic, PictureUtil.getOptions(-1));
            holder.title.setText(goodsItem.getName());
            holder.price.setText(mContext.getString(R.string.rmb)
                    + goodsItem.getPrice());

            holder.chinaPrice.setText(mContext.getString(R.string.text_china_price)
                    + mContext.getString(R.string.rmb)
                    + goodsItem.getChinese_price());
            holder.chinaPrice.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The address is written only when market is non-null.
            if (goodsItem.getMarket() != null) {
                holder.address.setText(goodsItem.getMarket());
            }

            // The product id travels on the icon's tag, and a new listener holding this adapter is
            // attached on every bind.
            holder.catIcon.setTag(goodsItem.getDefault_product_id());
            holder.catIcon.setOnClickListener(new GridItemClickListener(this));
            return convertView;
        }


        public class ViewHolder {
            private ImageView pic;
            private TextView title;
            private TextView price;

            private TextView chinaPrice;
            private TextView address;
            private ImageView catIcon;

            public ViewHolder(View view) {
                pic = (ImageView) view.findViewById(R.id.ivPicHomeGridItem);
                title = (TextView) view.findViewById(R.id.tvTitleHomeGridItem);
                price = (TextView) view.findViewById(R.id.tvPriceHomeGridItem);
                chinaPrice = (TextView) view.findViewById(R.id.tvChinaDeleteItem);
                address = (TextView) view.findViewById(R.id.tvAddressNameItem);
                catIcon = (ImageView) view.findViewById(R.id.ivCatNameItem);
            }
        }

        /**
         * Adds one unit of the product to the cart, sending the product id and quantity as intent
         * extras. Integer.parseInt throws NumberFormatException for a null or non-numeric id.
         */
        final void addToCart(String productId) {
            ProgressDialog dialog = SystemUtil.showProgress(mContext);
            Intent intent = new Intent();
            intent.putExtra(Constants.ApiKey.product_id, Integer.parseInt(productId));
            intent.putExtra(Constants.ApiKey.num, 1);
            APICartRequest.addCart(mContext, intent, new AddToCartCallback(this, dialog));
        }

        /**
         * Cancel is given a null listener. Only confirm runs LoginPromptClickListener.
         */
        final void showLoginPrompt() {
            SystemUtil.showAlert(mContext, getString(R.string.user_un_login),
                    getString(R.string.login_app), getString(R.string.button_cancel), null,
                    getString(R.string.button_confirm), new LoginPromptClickListener(this));
        }
    }

    /**
     * 首页listView头部广告
     */
    class BannerPagerAdapter extends RecyclingPagerAdapter {

        /**
         * Exposes the enclosing fragment to the click listeners given this adapter.
         */
        final HomeMainFragment fragment = HomeMainFragment.this;

        @Override
        public View getView(final int position, View convertView, ViewGroup container) {
            BannerHolder holder;
            // A page view is a bare ImageView created in code and stretched to fill the page with
            // FIT_XY. The holder is kept as its tag for reuse.
            if (convertView == null) {
                holder = new BannerHolder();
                convertView = holder.image = new ImageView(mContext);
                holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.image.setOnClickListener(new SectionClickListener(this));
                convertView.setTag(holder);
            } else {
                holder = (BannerHolder) convertView.getTag();
            }

            JSONObject item = adsArray.optJSONObject(position);
            String imageUrl = item.optString("pic");
            ImageLoader.getInstance().displayImage(imageUrl, holder.image);
            // Records the first of wap, category or goods found in the object's key order, and
            // stops at that first match.
            Iterator<String> iterator = item.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key.equals("wap") || key.equals("category") || key.equals("goods")) {
                    clickedTypes.add(key);
                    break;
                }
            }
            // Replaced on every bind so that the listener carries this page's position and ad
            // object, including on recycled views.
            holder.image.setOnClickListener(new SectionItemClickListener(this, position, item));
            return convertView;
        }

        @Override
        public int getCount() {
            // adsArray must be set before this adapter is attached, because the page count is read
            // from it.
            return adsArray.length();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            return super.instantiateItem(container, position);
        }

        private class BannerHolder {
            ImageView image;
        }
    }

    /**
     * listView适配器
     */
    class HomeListAdapter extends BaseAdapter {

        final HomeMainFragment fragment = HomeMainFragment.this;

        /**
         * Private, so only the fragment creates it, through refreshCategoryAdapter.
         */
        private HomeListAdapter() {
        }

        @Override
        public int getCount() {
            return categories.length();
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
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_main, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            JSONObject category;
            List<GoodsItem> goods;
            category = categories.optJSONObject(position);
            JSONArray goodsArray = category.optJSONArray("goods");
            // Defaults to an empty list, so a category without a goods array gets a nested list
            // with no rows.
            goods = new ArrayList<GoodsItem>();
            if (goodsArray != null) {
                goods = new Gson().fromJson(goodsArray.toString(), new HomeGoodsTypeToken(this).getType());
            }

            holder.categoryName.setText(category.optString("category_name"));

            holder.showAllButton.setOnClickListener(new CategoryClickListener(this, category));

            // Each bind gets a new nested adapter over this category's goods.
            holder.goodsList.setAdapter(new GridAdapterMainItem(goods));
            // A list inside a list row is measured one item high: give it the height of all items.
            int height = 0;
            // Each goods row is measured unconstrained and its divider added. For example, three
            // rows of 200 px with 1 px dividers give 603.
            for (int i = 0; i < goods.size(); i++) {
                View item = holder.goodsList.getAdapter().getView(i, null, holder.goodsList);
                item.measure(0, 0);
                height += item.getMeasuredHeight() + holder.goodsList.getDividerHeight();
            }
            holder.goodsList.getLayoutParams().height = height;
            // Receives the raw goods array, which is null when the category has none.
            holder.goodsList.setOnItemClickListener(new HomeGoodsItemClickListener(this, goodsArray));

            return convertView;
        }


        public class ViewHolder {
            private ListView goodsList;
            private TextView categoryName;
            private TextView showAllButton;

            public ViewHolder(View view) {
                goodsList = (ListView) view.findViewById(R.id.lvGoodsListView);
                categoryName = (TextView) view.findViewById(R.id.tvItemCategoryName);
                showAllButton = (TextView) view.findViewById(R.id.showAllGoods);
            }
        }
    }


    /**
     * Lists areas with the tab layout, inflating a new row each time because only the selected
     * country sets the red colors.
     */
    private class AreaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // areas must be set before the adapter is attached, because getCount reads its size.
            return areas.size();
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
            AreaItem item = areas.get(i);
            name.setText(item.getCountry_name());

            // Highlights the row whose country id equals countryId.
            if (countryId.equals(item.getCountry_id())) {
                name.setTextColor(getResources().getColor(R.color.ant_buy_red));
                tabLine.setBackgroundColor(getResources().getColor(R.color.ant_buy_red));
            }

            return view;
        }
    }

    /**
     * Shows the back-to-top button when scrolling stops far enough down, and hides it while the
     * list is moving.
     */
    private final class ScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The position counts the header as 0.
            lastVisiblePosition = listView.getLastVisiblePosition();
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    // Example: at rest with last visible position 5 or more, the button appears.
                    // Below 5 its visibility is left as it was.
                    if (lastVisiblePosition >= 5){
                        backTopButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    backTopButton.setVisibility(View.GONE);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    backTopButton.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }

    /**
     * Written only by ScrollListener when the scroll state changes.
     */
    int lastVisiblePosition = 0;

}
