/*
 * Shows the buyer's task goods in a pull-to-refresh list that pages through results from
 * APIBuyerRequest.taskListByGoods. onCreateView builds the list and adapter in initList and then
 * starts the first load. A user refresh, or a result that returns with the sent-goods or
 * task-cancel code, ends in another call to loadGoods. The fragment passes itself to separate
 * listener, handler and callback classes, while goodsList and pageIndex are package-private state
 * that the adapter reads and loadGoods pages with. Each row binds one goods entry and tags its
 * views with order ids so that click listeners can tell rows apart.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragment;
import com.calvezo.b5d.models.user.MyTaskGoods;
import com.calvezo.b5d.service.APIBuyerRequest;
import com.calvezo.b5d.utils.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class TaskGoodsFragment extends YCBaseFragment {

    /**
     * Static, so every instance shares it. Each call to instantiation overwrites it, so it holds
     * the position of the most recently created fragment, which need not be the one on screen.
     */
    public static int mType = 1;

    /**
     * Set from getActivity() in onCreateView and null before that. loadGoods and the adapter both
     * use it, so neither can run earlier.
     */
    Context context;
    PullToRefreshListView listView;
    ListAdapter adapter;
    /**
     * Holds the rows that ListAdapter shows; getCount and getView index directly into this list.
     */
    ArrayList<MyTaskGoods.Goods> goodsList = new ArrayList<MyTaskGoods.Goods>();
    /**
     * Page that the next loadGoods requests. It is set back to 0 before any reload that starts
     * over.
     */
    int pageIndex = 0;

    /**
     * Stores the position in the fragment arguments and also in the shared static mType.
     */
    public static TaskGoodsFragment instantiation(int position) {
        TaskGoodsFragment fragment = new TaskGoodsFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        mType = position;
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.activity_mytask_goods_list, container, false);
        context = getActivity();
        setHasOptionsMenu(true);


        // initList creates listView and adapter before the first request goes out, so the list
        // already exists when results arrive.
        initList(v);
        loadGoods();


        return v;
    }

    private void initList(View v) {
        listView = (PullToRefreshListView) v.findViewById(R.id.listForMyTaskGoodsList);
        listView.setOnRefreshListener(new TaskGoodsRefreshListener(this));
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        // BOTH enables pulling from both the top and the bottom edge, and TaskGoodsRefreshListener
        // receives either gesture.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }


    /**
     * 加载任务商品
     */
    final void loadGoods() {
        // Copies pageIndex so the request uses the page as it stood when the call began.
        // TaskHistoryActivity calls the same request with "1" as the fourth argument instead.
        final int page = pageIndex;
        // The HUD is shown before the request starts and is handed to TaskGoodsLoadCallback
        // together with this fragment.
        final ProgressDialog progress = SystemUtil.showHUD(context);
        APIBuyerRequest.taskListByGoods(context, page, Constants.App.PageSize, "", new TaskGoodsLoadCallback(this,progress));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares resultCode rather than requestCode, so any screen that finishes with either
        // code triggers a reload from page 0.
        if (resultCode==Constants.RequestCode.SentGoods) {
            pageIndex = 0;
            loadGoods();
        }
        if (resultCode==Constants.RequestCode.MyTaskCancel) {
            pageIndex = 0;
            loadGoods();
        }
    }

    /**
     * 刷新数据
     */
    final void refresh() {
        // Starts the pull indicator only if it is not already showing, so calling this during a
        // user pull does not restart it.
        if (!listView.isRefreshing()) {
            listView.setRefreshing();
        }
        loadGoods();
    }

    /**
     * Built by the field initializer with this fragment, so it exists before onCreateView runs.
     */
    Handler handler = new TaskGoodsHandler(this);

    /**
     * One listener instance is shared by every row's status button; each button's tag carries the
     * order item id it refers to.
     */
    View.OnClickListener clickListener = new MarkStatusClickListener(this);

    class ListAdapter extends BaseAdapter {
        final TaskGoodsFragment owner = TaskGoodsFragment.this;

        @Override
        public int getCount() {
            return goodsList.size();
        }

        /**
         * getItem returns null and getItemId returns 0 for every row, so row data must be reached
         * through goodsList or the view tags, not through the adapter.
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
            ViewHolderGoods holder;
            // The holder is rebuilt with findViewById on each call, whether or not the view is
            // recycled. The position tag set here is overwritten further down.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_task_goods, null);
                holder = new ViewHolderGoods(convertView);
                convertView.setTag(position);
            } else {
                holder = new ViewHolderGoods(convertView);
            }

            MyTaskGoods.Goods goods = goodsList.get(position);
            holder.name.setText(goods.getName());
            holder.price.setText(goods.getPrice());
            holder.count.setText(goods.getNum());
            holder.spec.setText(goods.getSpec());
            holder.region.setText(goods.getRegion());
            // mark_status is compared as a string against the constants converted to text. Any
            // value other than the not-cash and purchased codes falls through to the not-goods
            // label.
            if (goods.getMark_status().equals(""+ Constants.MyTaskGoodsStatus.GoodsNotCash)){
                holder.statusButton.setText(getString(R.string.text_not_cash));
            } else if (goods.getMark_status().equals(""+ Constants.MyTaskGoodsStatus.GoodsPurchased)){
                holder.statusButton.setText(getString(R.string.text_purchased));
            } else {
                holder.statusButton.setText(getString(R.string.text_not_goods));
            }
            // A null fee shows as an empty commission.
            holder.commission.setText(goods.getFee()!=null ? goods.getFee() : "");
            holder.statusButton.setTag(goods.getOrder_item_id());
            holder.name.setText(goods.getName());
            // Replaces the position tag set at inflation, so a clicked row carries its order id as
            // the view's tag.
            convertView.setTag(goods.getOrder_id());
            holder.statusButton.setOnClickListener(clickListener);

            holder.cancelButton.setTag(goods.getOrder_id());
            // New listeners are created on every bind. GoodsActionClickListener also receives this
            // holder and the goods entry.
            holder.cancelButton.setOnClickListener(new TaskGoodsCancelClickListener(this));
            holder.sentButton.setTag(goods.getOrder_id());
            holder.sentButton.setOnClickListener(new GoodsActionClickListener(this, holder, goods));

            // statusdetail must parse as an int, or this throws. 3 shows the sent button; any
            // other value hides it unless the next check applies. A recycled row gets its labels back first.
            holder.sentButton.setText(getString(R.string.title_activity_sent_goods));
            // Reset here so that a recycled row whose cancel button was hidden shows it again
            // before the checks run.
            holder.cancelButton.setVisibility(View.VISIBLE);
            if(Integer.parseInt(goods.getStatusdetail()) == Constants.TaskListByGoods.kOrderStatusDetailBuying){
                holder.sentButton.setVisibility(View.VISIBLE);
            }else {
                holder.sentButton.setVisibility(View.GONE);
            }
            // Runs after the first check and overrides it. For shipped, wait-comment and finished
            // rows, the sent button reappears with the courier label and the cancel button is
            // hidden.
            if(Integer.parseInt(goods.getStatusdetail()) == Constants.TaskListByGoods.kOrderStatusDetailShipped || Integer.parseInt(goods.getStatusdetail()) == Constants.TaskListByGoods.kOrderStatusDetailWaitComment || Integer.parseInt(goods.getStatusdetail()) == Constants.TaskListByGoods.kOrderStatusDetailFinished ){
                holder.sentButton.setVisibility(View.VISIBLE);
                holder.sentButton.setText(getString(R.string.check_Courier));
                holder.cancelButton.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new OrderInfoClickListener(this));

            // Both images load through the shared ImageLoader singleton.
            ImageLoader.getInstance().displayImage(goods.getPic(), holder.pic);
            ImageLoader.getInstance().displayImage(goods.getMarket_logo(), holder.shopPic);
            return convertView;
        }


        public class ViewHolderGoods {
            private ImageView pic;
            private TextView name;
            private TextView price;
            private TextView count;
            private TextView spec;
            private TextView region;
            private Button cancelButton;
            private Button statusButton;
            Button sentButton;
            private TextView commission;
            private ImageView shopPic;

            public ViewHolderGoods(View convertView) {
                pic = (ImageView) convertView.findViewById(R.id.ivProductPicForForListItemGoods);
                name = (TextView) convertView.findViewById(R.id.tvProductNameForForListItemGoods);
                price = (TextView) convertView.findViewById(R.id.tvGoodsPriceForListItemGoods);
                count = (TextView) convertView.findViewById(R.id.tvGoodsCountForListItemGoods);
                spec = (TextView) convertView.findViewById(R.id.tvGoodsModelForListItemGoods);
                region = (TextView) convertView.findViewById(R.id.tvCountryForListItemGoods);
                cancelButton = (Button) convertView.findViewById(R.id.btnCancelTaskForListItemGoods);
                statusButton = (Button) convertView.findViewById(R.id.btnStatusForListItemGoods);
                sentButton = (Button)convertView.findViewById(R.id.btnSentForListItemGoods);
                commission = (TextView) convertView.findViewById(R.id.tvCommissionForListItemGoods);
                shopPic = (ImageView) convertView.findViewById(R.id.ivShopPicForForListItemGoods);
            }
        }
    }

}
