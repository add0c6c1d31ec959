/*
 * Shows the markets fetched through getMarketOnRoute, each row with its logo, banner, name and the
 * goods listed for that market. The list arrives either as a serialized list through setArguments
 * or from loadMarkets, whose result is handed to MarketListCallback along with the HUD.
 * ShopListAdapter reads marketItems directly, so code that replaces that list must notify the
 * adapter. Clicks go to separate listener classes. The shop header, the more strip and each goods
 * row's buy button carry the link or id the listener needs in their view tag.
 */
package com.calvezo.b5d.controllers.antgo;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragment;
import com.calvezo.b5d.models.MarketItem;
import com.calvezo.b5d.service.APIBuyerRequest;
import com.calvezo.b5d.utils.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AuthorizationSuccessFragment extends YCBaseFragment {
    /**
     * Rows shown by the adapter; it starts empty, and setArguments replaces it with the list from
     * the bundle.
     */
    List<MarketItem> marketItems = new ArrayList<MarketItem>();
    ArrayList<MarketItem.Orders> goodsList;
    PullToRefreshListView listView;
    ShopListAdapter adapter;
    boolean loading = false;

    Handler handler = new AuthorizationSuccessHandler(this);

    /**
     * One listener serves every buy button; each button carries its own order id as its view tag.
     */
    private View.OnClickListener buyClickListener = new AuthorizeClickListener(this);

    public AuthorizationSuccessFragment() {
        goodsList = new ArrayList<MarketItem.Orders>();
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);

        // The bundle must hold a serializable list under marketItemList; the cast is unchecked, so
        // elements are treated as MarketItem only when the adapter reads them.
        marketItems = (List<MarketItem>)bundle.getSerializable("marketItemList");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View myFragmentView = inflater.inflate(R.layout.fragment_authorization_success, container, false);

        // Gets the ListView from the fragment layout
        listView = (PullToRefreshListView) myFragmentView.findViewById(R.id.shopListForAuthorizationSuccess);
        // Pull gestures go to AuthorizationSuccessRefreshListener, which is given this fragment.
        listView.setOnRefreshListener(new AuthorizationSuccessRefreshListener(this));

        // Each new view gets an adapter; otherwise the existing adapter is notified.
        if (listView.getRefreshableView().getAdapter() == null) {
            adapter = new ShopListAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        return myFragmentView;
    }

    /**
     * Shows a HUD and requests the market list; both the HUD and this fragment are handed to
     * MarketListCallback.
     */
    final void loadMarkets(){
        final ProgressDialog progressDialog = SystemUtil.showHUD(mContext);
        APIBuyerRequest.getMarketOnRoute(mContext, new MarketListCallback(this, progressDialog));
    }

    class ShopListAdapter extends BaseAdapter {
        /**
         * Back-reference handed to the click listeners this adapter creates for each row.
         */
        final AuthorizationSuccessFragment fragment = AuthorizationSuccessFragment.this;

        @Override
        public int getCount() {
            // Row count follows marketItems, so replacing that list needs notifyDataSetChanged
            // before the list redraws.
            return marketItems.size();
        }

        @Override
        public Object getItem(int i) {
            // getItem and getItemId return null and 0; rows are looked up by position in
            // marketItems inside getView instead.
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
            // Both branches inflate a new row and holder, so goods rows added below never pile up
            // in a recycled container.
            if (inView == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.list_item_shop_authorization_success, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.list_item_shop_authorization_success, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }

            final MarketItem shopItem = marketItems.get(i);
            // Logo and banner load asynchronously through the shared ImageLoader instance.
            ImageLoader.getInstance().displayImage(shopItem.getMarket_info().getMarket_logo (), holder.logo);
            ImageLoader.getInstance().displayImage(shopItem.getMarket_info().getMarket_banner(), holder.banner);
            holder.name.setText(shopItem.getMarket_info().getMarket_name());
            // The shop header carries the market intro link as its tag for ShopDetailClickListener
            // to use.
            holder.shopLayout.setTag(shopItem.getMarket_info().getIntro_link());
            holder.shopLayout.setOnClickListener(new ShopDetailClickListener(this));

            // A null orders list shows the no-data layout and hides the more strip; an empty
            // non-null list adds no goods rows and leaves both layouts as inflated.
            if(shopItem.getOrders() != null){
                // One goods row is inflated per order and appended to the container; for example,
                // three orders give three rows under the shop header.
                for (int index = 0; index < shopItem.getOrders().size(); index ++){
                    View goodsView = LayoutInflater.from(mContext).inflate(R.layout.list_item_shop_goods_authorization_success, null);

                    ImageView goodsPic = (ImageView)goodsView.findViewById(R.id.ivGoodsPicForAuthorizationSuccess);
                    TextView goodsName = (TextView)goodsView.findViewById(R.id.tvGoodsNameForAuthorizationSuccess);
                    TextView goodsArea = (TextView)goodsView.findViewById(R.id.tvGoodsAreaForAuthorizationSuccess);
                    TextView goodsAreaPrice = (TextView)goodsView.findViewById(R.id.tvGoodsAreaPriceForAuthorizationSuccess);
                    TextView goodsHelpPrice = (TextView)goodsView.findViewById(R.id.tvGoodsHelpPriceForAuthorizationSuccess);
                    TextView goodsCommission = (TextView)goodsView.findViewById(R.id.tvGoodsCommissionForAuthorizationSuccess);
                    TextView goodsBuyingNow = (TextView)goodsView.findViewById(R.id.tvPanicBuyingForAuthorizationSuccess);

                    ImageLoader.getInstance().displayImage(shopItem.getOrders().get(index).getOrder_goods().getPic(), goodsPic);
                    goodsName.setText(shopItem.getOrders().get(index).getOrder_goods().getName());
                    goodsArea.setText(shopItem.getOrders().get(index).getOrder_goods().getRegion());
                    goodsAreaPrice.setText(shopItem.getOrders().get(index).getOrder_goods().getLocal_price());
                    goodsHelpPrice.setText(shopItem.getOrders().get(index).getOrder_goods().getPrice());
                    goodsCommission.setText(shopItem.getOrders().get(index).getFee());
                    // The order id in the tag is what lets the single shared buyClickListener tell
                    // the buttons apart.
                    goodsBuyingNow.setTag(shopItem.getOrders().get(index).getOrder_id());
                    goodsBuyingNow.setOnClickListener(buyClickListener);

                    holder.goodsContainer.addView(goodsView);
                }
            } else {
                holder.nullDataLayout.setVisibility(View.VISIBLE);
                holder.moreLayout.setVisibility(View.GONE);
            }

            // The more strip carries the market id as its tag, set even when the strip is hidden.
            holder.moreLayout.setTag(shopItem.getMarket_info().getMarket_id());

            holder.moreLayout.setOnClickListener(new ShopMoreGoodsClickListener(this));

            return view;
        }

        /**
         * Holds the row's views, looked up once per inflated row.
         */
        public class ViewHolder {
            private ImageView logo;
            private ImageView banner;
            private TextView name;
            private LinearLayout shopLayout;
            private LinearLayout moreLayout;
            private LinearLayout goodsContainer;
            private LinearLayout nullDataLayout;
            public ViewHolder(View view) {
                this.logo = (ImageView) view.findViewById(R.id.ivShopLogoForListItemAuthorizationSuccess);
                this.banner = (ImageView) view.findViewById(R.id.ivShopBannerForListItemAuthorizationSuccess);
                this.name = (TextView) view.findViewById(R.id.tvShopNameForListItemAuthorizationSuccess);
                this.goodsContainer = (LinearLayout) view.findViewById(R.id.linearGoods);
                this.moreLayout = (LinearLayout) view.findViewById(R.id.linearShopGoodsMoreForListItemAuthorizationSuccess);
                this.shopLayout = (LinearLayout) view.findViewById(R.id.linearShopForListItemAuthorizationSuccess);
                this.nullDataLayout = (LinearLayout) view.findViewById(R.id.linearNullDataForListItemAuthorizationSuccess);
            }
        }
    }
}
