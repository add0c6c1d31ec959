/*
 * Goods detail screen: the activity only hosts one fragment, which does the work. The fragment
 * reads the goods id, a cart and an isAntGo flag from the activity's intent, binds views, starts
 * the picture pager and shows whether the goods is in the current user's collection file. It then
 * requests the details through GoodsDetailCallback and gives each control its own listener class
 * built with the fragment. Many fields are package-private because those listeners and callbacks
 * read and fill them, e.g. specNames for the spec dialog and productId for addToCart. onResume
 * reloads the collection state when the logged-in member differs from the one it was loaded for.
 */
package com.calvezo.b5d.controllers.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragment;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.shop.controllers.cart.CartActivity;
import com.calvezo.b5d.models.Member;
import com.calvezo.b5d.models.cart.Carts;
import com.calvezo.b5d.models.home.Specs;
import com.calvezo.b5d.service.APICartRequest;
import com.calvezo.b5d.service.APIGoodsRequest;
import com.calvezo.b5d.utils.FilesUtil;
import com.calvezo.b5d.utils.SystemUtil;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品详情.
 */
public class GoodsInfoActivity extends YCBaseFragmentActivity {

    HotDetailFragment hotDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_detail);
        // Only on first creation; after a recreate the fragment manager restores the fragment, so
        // hotDetailFragment stays null in that case.
        if (savedInstanceState == null) {
            hotDetailFragment = new HotDetailFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.containerForGoodsInfo, hotDetailFragment).commit();
        }
        if (getActionBar() != null) {
            getActionBar().setTitle(getString(R.string.GoodsDetail));
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void bindParam(Bundle savedInstanceState) {

    }

    /**
     * Static with a public no-argument constructor so the system can rebuild it after a recreate.
     */
    public static class HotDetailFragment extends YCBaseFragment {

        AutoScrollViewPager pagerView;
        CirclePageIndicator indicatorView;
        TextView nameView;
        TextView collectionView;
        TextView collectionStatusView;
        TextView priceText;
        TextView countriesView;
        private TextView lessView;
        private TextView addView;
        TextView numView;
        private TextView fixedColorSizeView;
        TextView chinaPriceText;
        TextView averageText;
        JSONArray pics;
        String goodsId;
        List<Specs> specsList;
        String[] specNames;
        TextView colorSizeView;
        private TextView addCartView;
        private TextView buyView;
        TextView talkView;
        private TextView loadPicView;
        /**
         * Product sent by addToCart; it holds 0 until something assigns it.
         */
        int productId;
        /**
         * Member the collection state was last loaded for; onResume compares it with the current
         * member.
         */
        int userId;

        JSONObject goods;
        HashMap<String, Object> collectionMap;
        Carts carts;
        /**
         * Set in onCreateView from the display metrics, with height copied from width.
         */
        public int screenWidth = 0;
        public int screenHeight = 0;

        public HotDetailFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            setHasOptionsMenu(true);
            View rootView = inflater.inflate(R.layout.fragment_goods_info, container,
                    false);
            // Must run before loadGoodsDetail, since it sets goodsId from the intent.
            bindViews(rootView);

            loadGoodsDetail();

            DisplayMetrics dm = new DisplayMetrics();

            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            screenWidth = dm.widthPixels;

            // Height is set to the width, giving a square area, e.g. a 1080 pixel wide screen
            // yields 1080 by 1080.
            screenHeight = screenWidth;

            return rootView;
        }

        /**
         * 获取商品信息.
         */
        private void loadGoodsDetail() {
            final ProgressDialog progressDialog = SystemUtil.showProgress(mContext);
            APIGoodsRequest.goodsDetail(mContext, goodsId, new GoodsDetailCallback(this, progressDialog));
        }


        /**
         * A login on the way (LoginDialogClickListener) changes the member, and so the collection
         * file the buttons show and change.
         */
        @Override
        public void onResume() {
            super.onResume();
            // Only a change of member reloads the state, so returning to the screen as the same
            // member keeps the current views.
            if (Member.getInstance(mContext).userId != userId) {
                userId = Member.getInstance(mContext).userId;
                // The file name is the collection prefix followed by the user id, so each member
                // has a separate file.
                collectionMap = (HashMap<String, Object>) FilesUtil.getFileObj(Constants.App.file_name_collection + userId);
                // Keys take the form "goods" plus the id, e.g. goods id 12 is stored as "goods12";
                // a missing file counts as not collected.
                boolean collected = collectionMap != null && collectionMap.containsKey("goods" + goodsId);
                // Exactly one of the two views is visible: the add button when not collected, the
                // status when collected.
                collectionView.setVisibility(collected ? View.GONE : View.VISIBLE);
                collectionStatusView.setVisibility(collected ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // The auto-scroll is stopped before the reference is dropped.
            pagerView.stopAutoScroll();
            pagerView = null;
        }

        private void bindViews(View rootView) {
            userId = Member.getInstance(mContext).userId;
            Intent intent = getActivity().getIntent();
            // Defaults to false when the intent lacks the extra; true hides the buy bar.
            boolean isAntGo = false;
            if (intent != null) {
                goodsId = intent.getStringExtra("goods_id");
                carts = (Carts) intent.getSerializableExtra("carts");
                isAntGo = intent.getBooleanExtra("isAntGo", false);
            }
            pagerView = (AutoScrollViewPager) rootView.findViewById(R.id.goodsViewPager);
            indicatorView = (CirclePageIndicator) rootView.findViewById(R.id.hotPagerIndicator);
            // Slides at the edge pass to the parent, touches do not stop the scroll, and pages
            // change every 8000 ms.
            pagerView.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_TO_PARENT);
            pagerView.setStopScrollWhenTouch(false);
            pagerView.setInterval(8000);
            pagerView.startAutoScroll();

            nameView = (TextView) rootView.findViewById(R.id.tvNameForHotDetail);
            collectionView = (TextView) rootView.findViewById(R.id.tvCollection);
            collectionStatusView = (TextView) rootView.findViewById(R.id.tvIsCollection);
            priceText = (TextView) rootView.findViewById(R.id.tvPriceForHotDetail);
            countriesView = (TextView) rootView.findViewById(R.id.tvCountries);
            lessView = (TextView) rootView.findViewById(R.id.tvLess);
            numView = (TextView) rootView.findViewById(R.id.tvNumSize);
            addView = (TextView) rootView.findViewById(R.id.tvAdd);
            addCartView = (TextView) rootView.findViewById(R.id.btnAddCart);
            buyView = (TextView) rootView.findViewById(R.id.btnBuy);
            loadPicView = (TextView) rootView.findViewById(R.id.tvLoadGoodsPic);
            talkView = (TextView) rootView.findViewById(R.id.tvGoodsTalk);
            averageText = (TextView) rootView.findViewById(R.id.tvAverage);
            colorSizeView = (TextView) rootView.findViewById(R.id.tvColorAndSize);
            fixedColorSizeView = (TextView) rootView.findViewById(R.id.tvFixedColorAndSize);

            if (isAntGo)
                rootView.findViewById(R.id.lyBuyForGoodInfo).setVisibility(View.GONE);

            //在本地中找到收藏列表
            Object file = FilesUtil.getFileObj(Constants.App.file_name_collection + userId);
            // Unlike onResume, this only switches to the collected state; otherwise the layout's
            // own visibility stays.
            if (file != null) {
                // The file's content must be a HashMap or this cast throws.
                collectionMap = (HashMap<String, Object>) file;
                if (collectionMap.containsKey("goods" + goodsId)) {
                    collectionView.setVisibility(View.GONE);
                    collectionStatusView.setVisibility(View.VISIBLE);
                }
            }

            chinaPriceText = (TextView) rootView.findViewById(R.id.tvChinaPriceForHotDetail);
            // Listeners are attached last, after every view they use has been found.
            bindListeners();
        }

        private void bindListeners() {
            talkView.setOnClickListener(new OpenCommentsClickListener(this));
            collectionStatusView.setOnClickListener(new RemoveCollectionClickListener(this));
            // 收藏商品
            collectionView.setOnClickListener(new AddCollectionClickListener(this));
            fixedColorSizeView.setOnClickListener(new FixedColorSizeClickListener(this));
            colorSizeView.setOnClickListener(new ColorSizeClickListener(this));
            lessView.setOnClickListener(new DecreaseNumClickListener(this));
            addView.setOnClickListener(new IncreaseNumClickListener(this));
            // 加入购物车
            addCartView.setOnClickListener(new AddToCartClickListener(this));
            buyView.setOnClickListener(new BuyClickListener(this));
            loadPicView.setOnClickListener(new GoodsPicturesClickListener(this));
        }

        /**
         * Cancel does nothing; confirm is handled by LoginDialogClickListener.
         */
        final void showLoginDialog() {
            SystemUtil.showAlert(mContext, getString(R.string.user_un_login), getString(R.string.login_app), getString(R
                    .string.button_cancel), null, getString(R.string.button_confirm), new LoginDialogClickListener(this));
        }

        /**
         * Adds the chosen product and quantity to the cart. buyNow is passed on to the callback.
         */
        void addToCart(boolean buyNow) {
            final ProgressDialog progressDialog = SystemUtil.showProgress(mContext);
            Intent intent = new Intent();
            // 購買productId
            intent.putExtra(Constants.ApiKey.product_id, productId);
            // 購買数量
            intent.putExtra(Constants.ApiKey.num, Integer.valueOf(numView.getText().toString()));
            // buyNow is passed to AddCartCallback together with the dialog.
            APICartRequest.addCart(mContext, intent, new AddCartCallback(this, progressDialog, buyNow));
        }

        /**
         * 颜色分类.
         */
        final void showSpecsDialog() {
            // specNames gives the dialog rows, and SpecChooseClickListener receives the index of
            // the tapped row in that array.
            new AlertDialog.Builder(mContext).setTitle(getString(R.string.ChooseSpecs)).setItems(specNames, new
                    SpecChooseClickListener(this)).setNegativeButton(R.string.button_cancel, null).show();
        }


        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            super.onCreateOptionsMenu(menu, inflater);
            // Inflates through the activity's inflater rather than the one passed in.
            getActivity().getMenuInflater().inflate(R.menu.hot_detail, menu);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            if (id == R.id.action_cart) {
                startActivity(new Intent(mContext, CartActivity.class));
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

    }

}
