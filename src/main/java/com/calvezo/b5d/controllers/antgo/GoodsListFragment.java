/*
 * Shows a paged list of markets as rows of a square logo beside a banner, each opening the
 * market's intro page in a web view. onCreateView sizes the images from the screen width, installs
 * ShopListAdapter and calls loadShops, which requests page mPageIndex with the keyword and page
 * size. GoodsListCallback appends the parsed ShopItems to shopItems and refreshes the adapter.
 * Pull gestures go to GoodsListRefreshListener with this fragment, and mPageIndex is public so
 * paging code elsewhere can move it.
 */
package com.calvezo.b5d.controllers.antgo;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragment;
import com.calvezo.b5d.models.ShopItem;
import com.calvezo.b5d.service.APIPublicRequest;
import com.calvezo.b5d.utils.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GoodsListFragment extends YCBaseFragment {

    PullToRefreshListView listView;
    ShopListAdapter adapter;
    TextView emptyView;
    /**
     * Page index sent to the server; 0 is a fresh load, which GoodsListCallback treats as a reset
     * of shopItems.
     */
    public int mPageIndex = 0;
    private String keyword = "";// 传keyword 检索市场
    /**
     * Shared with GoodsListCallback, which clears and appends it; the adapter reads it by
     * position.
     */
    List<ShopItem> shopItems = new ArrayList<ShopItem>();
    // 图片大小
    private int screenWidth = 0;
    /**
     * Logo side length in pixels, a quarter of the screen width.
     */
    private int imageSize = 0;
    /**
     * The banner takes the width the logo leaves.
     */
    private int bannerWidth = 0;
    Handler handler = new GoodsListHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View myFragmentView = inflater.inflate(R.layout.fragment_goods_list2, container, false);

        // Gets the ListView from the fragment layout
        listView = (PullToRefreshListView) myFragmentView.findViewById(R.id.shopListForShopList);
        listView.setOnRefreshListener(new GoodsListRefreshListener(this));

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        // Example: a 1080-pixel-wide screen gives 270-pixel square logos and 810 by 270 banners;
        // integer division leaves any remainder to the banner.
        imageSize = screenWidth / 4;
        bannerWidth = screenWidth - imageSize;

        // The adapter is set before loadShops, so the callback finds it non-null and only notifies
        // it.
        adapter = new ShopListAdapter();
        listView.setAdapter(adapter);

        loadShops();

        return myFragmentView;
    }

    final void loadShops(){
        final ProgressDialog progressDialog = SystemUtil.showHUD(mContext);
        // Page size comes from Constants.App.PageSize; the HUD and this fragment go to
        // GoodsListCallback, which dismisses the HUD once it has handled the reply.
        APIPublicRequest.getAllMarketList(mContext, keyword, this.mPageIndex, Constants.App.PageSize, new GoodsListCallback(this, progressDialog));
    }

    class ShopListAdapter extends BaseAdapter {
        // Owning fragment, used by the item click listener
        final GoodsListFragment fragment = GoodsListFragment.this;

        @Override
        public int getCount() {
            return shopItems.size();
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
        public View getView(int i, View inView, ViewGroup viewGroup) {

            ViewHolder holder;
            View view;
            // Both branches inflate a new row, so the sizes and the holder are always applied to a
            // fresh view.
            if (inView == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.list_item_shop, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.list_item_shop, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }

            final ShopItem shopItem = shopItems.get(i);
            // Layout params are overwritten on each row, so the logo is imageSize square whatever
            // the layout file declares.
            ViewGroup.LayoutParams layoutParams = holder.logo.getLayoutParams();
            layoutParams.width = imageSize;
            layoutParams.height = imageSize;
            holder.logo.setLayoutParams(layoutParams);
            ImageLoader.getInstance().displayImage(shopItem.getMarket_logo(), holder.logo);

            ViewGroup.LayoutParams bannerParams = holder.banner.getLayoutParams();
            bannerParams.width = bannerWidth;
            bannerParams.height = imageSize;
            holder.banner.setLayoutParams(bannerParams);

            ImageLoader.getInstance().displayImage(shopItem.getMarket_banner(), holder.banner);
            // The intro link travels in the row's tag; ShopItemClickListener reads it and opens it
            // in WebViewActivity.
            holder.shopLayout.setTag(shopItem.getIntro_link());
            holder.shopLayout.setOnClickListener(new ShopItemClickListener(this));

            holder.name.setText(shopItem.getMarket_name());

            return view;
        }

        public class ViewHolder {
            private ImageView logo;
            private ImageView banner;
            private TextView name;
            private LinearLayout shopLayout;
            public ViewHolder(View view) {
                this.logo = (ImageView) view.findViewById(R.id.ivShopLogoForListItem);
                this.banner = (ImageView) view.findViewById(R.id.ivShopBannerForListItem);
                this.name = (TextView) view.findViewById(R.id.tvShopNameForListItem);
                this.shopLayout = (LinearLayout) view.findViewById(R.id.linearShopForListItem);
            }
        }
    }


}
