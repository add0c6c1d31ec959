/*
 * Shows a preview of an order built from the carts passed in the product_map extra, and submits
 * it. orderJson is the request body. items is a mixed list of String markers (address, payShip,
 * comments, price) and Carts objects that PreviewAdapter turns into rows in that order. The
 * listeners and callbacks in this package change orderJson, address, remark and commission, then
 * call refreshAdapter to redraw. Addresses are requested in onCreate, loadOrderData fills
 * orderJson and items, and the commit button sends orderJson through submitOrder.
 */
package com.calvezo.shop.controllers.cart;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.app.controllers.usercenter.OrderListActivity;
import com.calvezo.b5d.models.cart.Carts;
import com.calvezo.b5d.models.user.Address;
import com.calvezo.b5d.service.APIOrderRequest;
import com.calvezo.b5d.service.ApiUserCenterRequest;
import com.calvezo.b5d.utils.StringUtil;
import com.calvezo.b5d.utils.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPreviewActivity extends YCBaseFragmentActivity {
    /**
     * Request body for addShopMarketOrder, holding address_id, pay_type, remark, ship_type and
     * cart_ids. It stays null until loadOrderData runs, and both the commit button and the payShip
     * row read it.
     */
    JSONObject orderJson;
    /**
     * Row model for PreviewAdapter, with String markers and Carts objects in display order. It is
     * created on the first loadOrderData call and only appended to there.
     */
    ArrayList<Object> items;
    private ListView listView;
    private TextView productNumView;
    private TextView priceView;
    /**
     * Added to totalPrice in the price row. PriceEditConfirmListener changes it.
     */
    Double commission = 0.00;
    private TextView commitView;
    /**
     * Shipping address shown in the address row. When it is null, a placeholder row is shown
     * instead. It is replaced when ManageAddressActivity returns a choice with RESULT_OK.
     */
    Address address;
    /**
     * Map from cart id to Carts, read from the product_map extra.
     */
    private HashMap<Integer, Carts> carts;

    private PreviewAdapter adapter;
    /**
     * Sum of num × price over the previewed carts, before commission, set by loadOrderData.
     */
    private Double totalPrice = 0.0;

    /**
     * Remark typed in the comments row. It stays null until the user types, after which the
     * TextWatcher updates it on every edit.
     */
    String remark;

    @Override
    protected void bindParam(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_order_preview);

        // getActionBar can return null when the theme has no action bar, so the up arrow is
        // enabled only when one exists.
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        listView = (ListView) findViewById(R.id.lvMarketOrderSure);
        productNumView = (TextView) findViewById(R.id.tvMarketOrderProductNum);
        priceView = (TextView) findViewById(R.id.tvMarketOrderPrice);
        commitView = (TextView) findViewById(R.id.tvMarketOrderCommit);

        this.loadAddresses();
        this.bindListeners();
    }

    private void bindListeners() {
        commitView.setOnClickListener(new CommitOrderListener(this));
        listView.setOnItemClickListener(new PreviewItemClickListener(this));
    }

    /**
     * Sends orderJson as it stands, and OrderSubmitCallback handles the reply. loadOrderData must
     * already have filled orderJson.
     */
    final void submitOrder() {
        APIOrderRequest.addShopMarketOrder(mContext, orderJson, new OrderSubmitCallback(this));
    }

    /**
     * 首先，加载Intent传递过来的数据。
     * 
     * 数据为HashMap<Integer, Carts>类型。
     * 
     * 然后，将数据加载到Adapter中。
     * 
     * 然后，处理数据，使得页面上显示支付方式，收件人信息，购物信息等。
     * 
     * 保存数据，保存到orderJson这个JSONObject中。
     */
    final void loadOrderData() {
        try {
            Intent intent = this.getIntent();

            if (items == null) {
                items = new ArrayList<Object>();
            }

            // The product_map extra is required and must be a HashMap from cart id to Carts;
            // without it carts is null and the keySet call below fails.
            carts = (HashMap<Integer, Carts>) intent.getSerializableExtra("product_map");
            orderJson = new JSONObject();
            // cartIdsArray is rebuilt on each call and attached to orderJson only after the loop
            // has filled it.
            cartIdsArray = new JSONArray();
            // address_id is added here only when an address is already known; onActivityResult
            // adds it once one is chosen.
            if (address != null) {
                orderJson.put("address_id", address.getAddress_id());
            }
            // Sets the defaults pay_type_zhifubao, an empty remark and ship_type_to_pay.
            // PayTypeDialogListener may change pay_type, and CommitOrderListener overwrites remark
            // on submit.
            orderJson.put("pay_type", Constants.App.pay_type_zhifubao);
            orderJson.put("remark", "");
            orderJson.put("ship_type", Constants.App.ship_type_to_pay);
            // The address marker goes first so the address row sits at the top, followed by one
            // row per cart, then payShip, comments and price.
            items.add("address");
            Iterator<Integer> iterator = carts.keySet().iterator();

            int productNum = 0;
            Double price = 0.0;

            // HashMap iteration order, not the cart screen's order, decides the order of cart
            // rows. For example, carts with num 2 at price 10.5 and num 1 at price 3 give
            // productNum 3 and price 24, passed through StringUtil.getDoubleNum after each step.
            while (iterator.hasNext()) {
                Integer cart_id = iterator.next();
                Carts cart = carts.get(cart_id);
                // Each cart's commission starts at "0", and its cart_ids entry carries fee "0" to
                // match.
                cart.setPriceCommission("0");
                items.add(cart);
                JSONObject object = new JSONObject();
                object.put("cart_id", cart_id);
                object.put("fee", "0");
                cartIdsArray.put(object);
                productNum += cart.num;
                price = StringUtil.getDoubleNum(price + cart.num * cart.price);
            }

            // The header shows the product count and the price, but the price row in getView later
            // overwrites priceView with the price plus commission.
            this.productNumView.setText("共" + productNum + "件商品");
            this.priceView.setText("￥" + price);
            totalPrice = price;

            orderJson.put("cart_ids", cartIdsArray);
            items.add("payShip");
            items.add("comments");
            items.add("price");
            refreshAdapter();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Entries of the form {cart_id, fee}, sent as cart_ids and filled by loadOrderData.
     */
    JSONArray cartIdsArray;

    /**
     * Creates and sets the adapter the first time, and afterwards only asks it to redraw from
     * items. The soft keyboard is hidden each time.
     */
    final void refreshAdapter() {
        if (listView.getAdapter() == null) {
            adapter = new PreviewAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        SystemUtil.hideKeyboard(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // GoPay is handled for any result code, so any return from the payment screen sets
        // RESULT_OK for this activity's caller, finishes the preview and opens the order list.
        if (requestCode == Constants.RequestCode.GoPay) {
            // Back from payment, navigate to OrderListActivity
            this.setResult(RESULT_OK);
            this.finish();
            Intent intent = new Intent();
            intent.setClass(mContext, OrderListActivity.class);
            startActivity(intent);
        } else if (requestCode == Constants.RequestCode.GoToAddressList && resultCode == RESULT_OK) {
            address = (Address) data.getSerializableExtra("address");
            try {
                orderJson.put("address_id", address.getAddress_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // refresh UI
            refreshAdapter();
        }
    }

    /**
     * 加载收货地址
     */
    private void loadAddresses() {
        // The response is handled by AddressLoadCallback.
        ApiUserCenterRequest.addresses(mContext, new AddressLoadCallback(this));
    }

    /**
     * Builds one row per entry of items, choosing the layout by the entry's type and, for Strings,
     * by the marker text. getItem returns null and getItemId returns 0, so click handling relies
     * on the view tags set here.
     */
    class PreviewAdapter extends BaseAdapter {
        /**
         * The outer activity is exposed as a field, so helpers handed this adapter, such as
         * PriceEditClickListener, can reach it.
         */
        final OrderPreviewActivity activity = OrderPreviewActivity.this;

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
            // convertView is never reused. Every call inflates a fresh view, so each redraw
            // re-reads orderJson, address, remark and commission.
            Object object = items.get(position);
            View view = null;
            // Compares exact class names rather than using instanceof, so only String and Carts
            // entries get a view.
            if (object.getClass().getName().equals(String.class.getName())) {
                String target = (String) object;
                if (target.equals("address")) {
                    // With no address, a placeholder row tagged address is shown. Otherwise the
                    // tag is address plus the id, for example address12 for id 12. Both tags
                    // contain address, which PreviewItemClickListener matches.
                    if (OrderPreviewActivity.this.address == null) {
                        view = LayoutInflater.from(mContext).inflate(R.layout.order_preview_item_address, null);
                        view.setTag("address");
                    } else {
                        view = LayoutInflater.from(mContext).inflate(R.layout.list_item_address, null);
                        TextView nameView = (TextView) view.findViewById(R.id.tvNameAddressItem);
                        TextView phoneView = (TextView) view.findViewById(R.id.tvPhoneAddressItem);
                        view.findViewById(R.id.lineAddressItem).setVisibility(View.VISIBLE);
                        TextView addressView = (TextView) view.findViewById(R.id.tvAddressItem);
                        nameView.setText(OrderPreviewActivity.this.address.getName());
                        phoneView.setText(OrderPreviewActivity.this.address.getMobile());
                        addressView.setText(OrderPreviewActivity.this.address.getProvince_name() + "、"
                                + OrderPreviewActivity.this.address.getCity_name() + "、"
                                + OrderPreviewActivity.this.address.getArea_name() + "、"
                                + OrderPreviewActivity.this.address.getAddress());
                        view.setTag("address" + OrderPreviewActivity.this.address.getAddress_id());
                    }

                } else if (target.contains("payShip")) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.order_preview_pay_and_send, null);

                    view.setTag("payShip");
                    TextView textViewSend = (TextView) view.findViewById(R.id.tvOrderPreviewFreight);
                    view.findViewById(R.id.ivArrowOrderPreviewSend);

                    TextView textViewPay = (TextView) view.findViewById(R.id.tvPayType);
                    // The Integer casts expect pay_type and ship_type to have been stored as int
                    // constants in orderJson. A pay_type that matches neither constant leaves the
                    // label as inflated.
                    int pay_type = (Integer) orderJson.opt("pay_type");
                    int ship_type = (Integer) orderJson.opt("ship_type");
                    if (pay_type == Constants.App.pay_type_zhifubao) {
                        textViewPay.setText("支付宝");
                    } else if (pay_type == Constants.App.pay_type_over) {
                        textViewPay.setText("货到付款");
                    }
                    if (ship_type == Constants.App.ship_type_to_pay) {
                        textViewSend.setText(getString(R.string.ship_an_freight) + getString(R.string.ship_to_pay));
                    }
                } else if (target.contains("comments")) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.order_preview_comments, null);
                    EditText editText = (EditText) view.findViewById(R.id.edtOrderPreview);
                    if (remark != null) {
                        editText.setText(remark);
                    }
                    // remark is restored before the watcher is added, so the restore does not fire
                    // it. Each new EditText gets its own watcher.
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            remark = s.toString();
                        }
                    });
                } else if (target.contains("price")) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.list_item_order_price, null);
                    TextView productPrice = (TextView) view.findViewById(R.id.tvProductForOrder);
                    TextView commissionPrice = (TextView) view.findViewById(R.id.tvCommissionForOrder);
                    TextView allPrice = (TextView) view.findViewById(R.id.tvAllAmountForOrder);
                    productPrice.setText("" + String.valueOf(totalPrice));
                    commissionPrice.setText("" + String.valueOf(commission));
                    // Adds commission to totalPrice (for example 24.0 + 1.5 = 25.5) and also
                    // writes the sum to the header priceView, so the header follows commission
                    // changes on every redraw.
                    Double price = (commission + Double.parseDouble("" + String.valueOf(totalPrice)));
                    allPrice.setText("" + price);
                    priceView.setText("￥" + price);
                }
            } else if (object.getClass().getName().equals(Carts.class.getName())) {
                view = LayoutInflater.from(mContext).inflate(R.layout.list_item_order, null);
                final Carts cart = (Carts) object;
                ImageView imageView = (ImageView) view.findViewById(R.id.ivOrderItem);
                TextView textTitle = (TextView) view.findViewById(R.id.tvTitleOrderItem);
                TextView textRegion = (TextView) view.findViewById(R.id.tvRegionOrderItem);
                TextView textSize = (TextView) view.findViewById(R.id.tvGoodsOrderItem);
                TextView textPrice = (TextView) view.findViewById(R.id.tvPriceOrderItem);
                TextView orderNum = (TextView) view.findViewById(R.id.tvNumSizeCartItem);
                final TextView commissionPrice =(TextView) view.findViewById(R.id.tvCommissionPrice);
                // Shows the cart's commission, which loadOrderData first set to "0".
                commissionPrice.setText(""+cart.getPriceCommission());
                Button btnCommission = (Button) view.findViewById(R.id.btnCommissionPriceSet);
                // Each cart row gets its own PriceEditClickListener with that row's commission
                // view, its Carts object and its list position, so an edit applies only to that
                // cart.
                btnCommission.setOnClickListener(new PriceEditClickListener(this, commissionPrice, cart, position));
                ImageLoader.getInstance().displayImage(cart.getPic(), imageView);
                textTitle.setText(cart.getTitle());
                textRegion.setText(getString(R.string.countries) + cart.getRegion());
                textPrice.setText(getString(R.string.rmb) + cart.getPrice());
                orderNum.setText(String.valueOf(cart.getNum()));
                textSize.setText(getString(R.string.spec) + cart.getSpec());
            }
            SystemUtil.hideKeyboard(mContext);
            return view;
        }
    }

}
