/*
 * Lists the buyer's past tasks in a pull-to-refresh list. It uses the same taskListByGoods request
 * and MyTaskGoods.Goods rows as TaskGoodsFragment, but passes "1" as the fourth argument and shows
 * a simpler row without buttons. onCreate sets up the action bar, builds the list and adapter in
 * initViews, then calls loadHistory, and a refresh also ends in loadHistory. The activity passes
 * itself to separate refresh, handler, load-callback and row-click classes.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.models.user.MyTaskGoods;
import com.calvezo.b5d.service.APIBuyerRequest;
import com.calvezo.b5d.utils.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class TaskHistoryActivity extends YCBaseFragmentActivity {

    TextView emptyView;
    PullToRefreshListView listView;
    ListAdapter adapter;
    /**
     * loadHistory reads pageIndex, not this field.
     */
    public int mPageIndex = 0;
    ArrayList<MyTaskGoods.Goods> goodsList = new ArrayList<MyTaskGoods.Goods>();
    /**
     * Page sent by loadHistory; the copy taken at call time is the one the request uses.
     */
    int pageIndex = 0;

    @Override
    protected void bindParam(Bundle bundle) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_history);

        // getActionBar() returns null when the theme has no action bar, so both calls are guarded.
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setTitle(getString(R.string.text_history));
        }

        // initViews must run before loadHistory so that the list and adapter exist when results
        // arrive.
        initViews();

        loadHistory();
    }

    private void initViews() {
        emptyView = (TextView)findViewById(R.id.tvEmptyForTaskHistory);

        listView = (PullToRefreshListView) findViewById(R.id.listForTaskHistory);
        listView.setOnRefreshListener(new TaskHistoryRefreshListener(this));
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);

    }

    /**
     * 刷新数据
     */
    final void refresh() {
        // Starts the pull indicator only if it is not already showing; either way exactly one
        // loadHistory call follows.
        if (!listView.isRefreshing()) {
            listView.setRefreshing();
        }
        loadHistory();
    }

    /**
     * Built by the field initializer with this activity, so it exists before onCreate runs.
     */
    Handler handler = new TaskHistoryHandler(this);





    /**
     * 加载历史任务
     */
    private void loadHistory() {
        // Uses mContext from the base activity for both the HUD and the request; the HUD is handed
        // to the callback so the callback has it when the response arrives.
        final int page = pageIndex;
        final ProgressDialog progress = SystemUtil.showHUD(mContext);
        APIBuyerRequest.taskListByGoods(mContext, page, Constants.App.PageSize, "1", new TaskHistoryLoadCallback(this,progress));
    }


    class ListAdapter extends BaseAdapter {
        final TaskHistoryActivity owner = TaskHistoryActivity.this;

        @Override
        public int getCount() {
            return goodsList.size();
        }

        /**
         * Returns null for every row and getItemId returns 0, so row data is reached through
         * goodsList or the order id stored in the row's tag.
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
            // The holder is rebuilt on every call, so a recycled row costs the same lookups as a
            // new one.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_task_goods_history, null);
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
            // Overwrites the position tag set at inflation, so a clicked row carries its order id
            // as the view's tag.
            convertView.setTag(goods.getOrder_id());

            // A new listener is created on every bind and given this adapter.
            convertView.setOnClickListener(new TaskHistoryOrderClickListener(this));

            // Only the product picture loads here; this row layout has no shop logo.
            ImageLoader.getInstance().displayImage(goods.getPic(), holder.pic);
            return convertView;
        }


        public class ViewHolderGoods {
            private ImageView pic;
            private TextView name;
            private TextView price;
            private TextView count;
            private TextView spec;
            private TextView region;

            public ViewHolderGoods(View convertView) {
                pic = (ImageView) convertView.findViewById(R.id.ivProductPicForForListItemGoodsHistory);
                name = (TextView) convertView.findViewById(R.id.tvProductNameForForListItemGoodsHistory);
                price = (TextView) convertView.findViewById(R.id.tvGoodsPriceForListItemGoodsHistory);
                count = (TextView) convertView.findViewById(R.id.tvGoodsCountForListItemGoodsHistory);
                spec = (TextView) convertView.findViewById(R.id.tvGoodsModelForListItemGoodsHistory);
                region = (TextView) convertView.findViewById(R.id.tvCountryForListItemGoodsHistory);
            }
        }
    }


}
