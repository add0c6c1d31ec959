/*
 * Lists the buyer's task orders in a pull-to-refresh list, loaded page by page through
 * APIBuyerRequest.taskListByOrder. Unlike the goods screens, it extends the plain support
 * Fragment. Each row is a MyTaskOrder that shows only its first goods entry, the order total and a
 * cancel button. onCreateView builds the list and then calls loadOrders, and both a refresh and a
 * task-cancel result reload it. Refresh, handler, callback and click classes each receive this
 * fragment.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.models.user.MyTaskOrder;
import com.calvezo.b5d.service.APIBuyerRequest;
import com.calvezo.b5d.utils.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class TaskOrderFragment extends Fragment {

    /**
     * Set from getActivity() in onCreateView; the HUD, the request and the row inflation all
     * depend on it.
     */
    Context context;
    PullToRefreshListView listView;
    ListAdapter adapter;
    /**
     * Holds the rows shown by ListAdapter; getCount and getView index directly into this list.
     */
    ArrayList<MyTaskOrder> orderList = new ArrayList<MyTaskOrder>();
    int pageIndex = 0;

    /**
     * Unlike TaskGoodsFragment.instantiation, this keeps the position only in the arguments and
     * touches no static state.
     */
    public static TaskOrderFragment instantiation(int position) {
        TaskOrderFragment fragment = new TaskOrderFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.activity_mytask_order_list, container, false);
        context = getActivity();


        initList(v);
        loadOrders();


        return v;
    }

    private void initList(View v) {
        listView = (PullToRefreshListView) v.findViewById(R.id.listForMyTaskOrderList);
        listView.setOnRefreshListener(new TaskOrderRefreshListener(this));
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }


    /**
     * 加载任务订单
     */
    private void loadOrders() {
        final int page = pageIndex;
        final ProgressDialog progress = SystemUtil.showHUD(context);
        // The second argument is always 0, and the page is pageIndex as it stood when the call
        // began. The HUD goes to TaskOrderLoadCallback with this fragment.
        APIBuyerRequest.taskListByOrder(context, 0, page, Constants.App.PageSize, new TaskOrderLoadCallback(this,progress));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A released task (1029) leaves the list: reload from the first order.
        if (resultCode == Constants.RequestCode.MyTaskCancel) {
            pageIndex = 0;
            loadOrders();
        }
    }

    /**
     * 刷新数据
     */
    final void refresh() {
        // Starts the pull indicator only if it is not already showing, so a user pull is not
        // restarted.
        if (!listView.isRefreshing()) {
            listView.setRefreshing();
        }
        loadOrders();
    }

    Handler handler = new TaskOrderHandler(this);

    /**
     * One instance is shared by every row's cancel button; the order id in each button's tag tells
     * it which order to act on.
     */
    View.OnClickListener clickListener =new TaskOrderCancelClickListener(this);

    public void getAlertDialog(String msg){
    }

    class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return orderList.size();
        }

        /**
         * Returns null for every row and getItemId returns 0, so row data is reached through
         * orderList or the button tags.
         */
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
            ViewHolderOrder holder;
            // The holder is rebuilt with findViewById on each call, whether or not the view is
            // recycled.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_task_order, null);
                holder = new ViewHolderOrder(convertView);
                convertView.setTag(position);
            } else {
                holder = new ViewHolderOrder(convertView);
            }

            MyTaskOrder order = orderList.get(position);
            holder.time.setText(order.getCreate_time());
            holder.status.setText(order.getStatus_desc());
            // order_goods must hold at least one entry, because get(0) throws on an empty list;
            // this check only skips a null first element.
            if(order.getOrder_goods().get(0)!=null){
                ImageLoader.getInstance().displayImage( order.getOrder_goods().get(0).getPic(), holder.pic);
                holder.name.setText(order.getOrder_goods().get(0).getName());
                // Example: a price "12.50" with num "2" displays as "￥12.50" and "*2", while the
                // order total below is shown without a prefix.
                holder.price.setText("￥"+order.getOrder_goods().get(0).getPrice());
                holder.count.setText("*"+order.getOrder_goods().get(0).getNum());
                holder.spec.setText(order.getOrder_goods().get(0).getSpec());
                holder.region.setText(order.getOrder_goods().get(0).getRegion());
            }
            holder.orderPrice.setText(order.getTotal_amount());
            // The order id goes on the button so that the shared clickListener can tell which row
            // was tapped.
            holder.cancelButton.setTag(order.getOrder_id());
            holder.cancelButton.setOnClickListener(clickListener);

            return convertView;
        }


        public class ViewHolderOrder {
            private TextView time;
            private TextView status;
            private ImageView pic;
            private TextView name;
            private TextView price;
            private TextView count;
            private TextView spec;
            private TextView region;
            private TextView orderPrice;
            private LinearLayout linear;
            private Button cancelButton;
            private Button sentButton;

            public ViewHolderOrder(View convertView) {
                time = (TextView) convertView.findViewById(R.id.tvTimeForListItemTaskOrder);
                status = (TextView) convertView.findViewById(R.id.tvStatusForListItemTaskOrder);
                pic = (ImageView) convertView.findViewById(R.id.ivGoodsPicForListItemTaskOrder);
                name = (TextView) convertView.findViewById(R.id.tvGoodsNameForListItemTaskOrder);
                price = (TextView) convertView.findViewById(R.id.tvGoodsPriceForListItemTaskOrder);
                count = (TextView) convertView.findViewById(R.id.tvGoodsCountForListItemTaskOrder);
                spec = (TextView) convertView.findViewById(R.id.tvSpecForListItemTaskOrder);
                region = (TextView) convertView.findViewById(R.id.tvCountryForListItemTaskOrder);
                orderPrice = (TextView) convertView.findViewById(R.id.tvOrderPriceForListItemTaskOrder);
                linear = (LinearLayout) convertView.findViewById(R.id.linearForListItemTaskOrder);
                cancelButton = (Button) convertView.findViewById(R.id.btCancelForListItemTaskOrder);
                sentButton = (Button)convertView.findViewById(R.id.btSentForListItemTaskOrder);
            }
        }
    }

}
