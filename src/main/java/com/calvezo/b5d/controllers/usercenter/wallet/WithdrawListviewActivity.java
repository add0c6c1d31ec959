/*
 * Lists the user's withdrawal records in a pull-to-refresh list, five per request. RefreshListener
 * and CashRecordsCallback share offset, refreshing and records with it. A pull sets offset and
 * refreshing, RefreshHandler calls refreshList 500 ms later, loadRecords asks the server from
 * offset, and the callback adds or replaces rows and moves offset to the list size. ListAdapter
 * reads records directly, so each change to that list in the callback is followed by
 * notifyDataSetChanged or a new adapter.
 */
package com.calvezo.b5d.controllers.usercenter.wallet;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.models.user.CashRecordItem;
import com.calvezo.b5d.service.ApiUserCenterRequest;
import com.calvezo.b5d.utils.StringUtil;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.ArrayList;

public class WithdrawListviewActivity extends YCBaseFragmentActivity {


    //UI
    PullToRefreshListView listView;

    //Data
    ArrayList<CashRecordItem> records = new ArrayList<CashRecordItem>();
    /**
     * Index of the first record to request: 0 for the first load and after a pull-down, otherwise
     * the number of records already held.
     */
    int offset = 0;
    /**
     * Set to true by a pull-down, which tells CashRecordsCallback to clear records before adding
     * the reply. A pull-up sets it to false so the new page is appended.
     */
    boolean refreshing = false;
    ListAdapter adapter;

    /**
     * Built as a field, so delayed messages from RefreshListener are handled on the thread that
     * creates this activity.
     */
    Handler handler = new RefreshHandler(WithdrawListviewActivity.this);

    /**
     * Called from RefreshHandler. It shows the refreshing header if the list is not already in
     * that state, then starts a load with the current offset.
     */
    final void refreshList() {
        if (!listView.isRefreshing()) listView.setRefreshing();
        loadRecords();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_listview);

        if (getActionBar() != null) {
            getActionBar().setTitle(getString(R.string.title_activity_withdraw_listview));
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initListView();
        loadRecords();

    }

    /**
     * 初始化UI
     */
    private void initListView() {

        listView = (PullToRefreshListView) findViewById(R.id.pullToReFreshWithdrawList);
        listView.setOnRefreshListener(new RefreshListener(WithdrawListviewActivity.this));
        // The adapter exists before the first load, so CashRecordsCallback takes its notify
        // branch.
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        // BOTH enables pull-down, which reloads from offset 0, and pull-up, which fetches the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

    }

    /**
     * 绑定Bundle参数
     *
     * @param savedInstanceState
     */
    @Override
    protected void bindParam(Bundle savedInstanceState) {

    }

    /**
     * 加载提现记录
     */
    private void loadRecords() {

        ProgressDialog pd = SystemUtil.showHUD(mContext);
        // Page size is 5. For example, after two pages offset is 10 and this requests the records
        // from 10 onward.
        ApiUserCenterRequest.cashRecords(mContext, offset, 5, new CashRecordsCallback(WithdrawListviewActivity.this, pd));

    }


    /**
     * 提现记录适配器
     */
    class ListAdapter extends BaseAdapter {

        /**
         * Holds the four TextViews of one list_item_cash row that getView fills.
         */
        public class ViewHolder {

            private TextView statusView;
            private TextView priceView;
            private TextView timeView;
            private TextView wayView;

            public ViewHolder(View view) {

                statusView = (TextView) view.findViewById(R.id.tvStatusForListItemCash);
                priceView = (TextView) view.findViewById(R.id.tvPriceForListItemCash);
                timeView = (TextView) view.findViewById(R.id.tvTimeForListItemCash);
                wayView = (TextView) view.findViewById(R.id.tvWayForListItemCash);
            }

        }

        @Override
        public int getCount() {
            return records.size();
        }

        /**
         * Rows are looked up from records by position inside getView, so no item object or id is
         * provided here.
         */
        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View result;

            ViewHolder viewHolder;
            // A fresh row is inflated without a parent when nothing is recycled. A recycled row
            // gets a new holder that finds its four TextViews again.
            if (convertView == null) {

                result = LayoutInflater.from(mContext).inflate(R.layout.list_item_cash, null);
                viewHolder = new ViewHolder(result);
                convertView = result;
                result.setTag(position);

            } else {

                result = convertView;
                viewHolder = new ViewHolder(result);

            }

            final CashRecordItem item = records.get(position);
            viewHolder.statusView.setText(item.getStatus_desc());
            viewHolder.priceView.setText(item.getMoney());

            // Stays 0 when the record has no cash_date. Otherwise the string is parsed as an int
            // and widened to long, so text with non-digits or outside int range throws
            // NumberFormatException.
            long cashDate = 0;
            if (item.getCash_date() != null) {

                cashDate = Integer.parseInt(item.getCash_date());

            }

            // A null type leaves the way text unset. Any value other than
            // Constants.PayWay.ZhiFuBao shows the bank label.
            if (item.getType() != null) {
                if (item.getType().equals(Constants.PayWay.ZhiFuBao)) {

                    viewHolder.wayView.setText(getString(R.string.text_zhifubao));

                } else {

                    viewHolder.wayView.setText(getString(R.string.text_bank));

                }
            }

            // cashDate, 0 when the record had no date, is turned into display text by
            // StringUtil.getStrTime.
            viewHolder.timeView.setText(StringUtil.getStrTime(cashDate));

            return result;
        }


    }
}
