/*
 * Lists orders waiting for a buyer in a pull-to-refresh list. buildParams writes page_index,
 * page_size and an optional market_id into a JSON body. loadWaitingTasks sends that body through
 * APIBuyerRequest.waitingTaskList, handing this fragment and a progress dialog to
 * AntGoListCallback. refreshAdapter then binds or notifies the single adapter over orderList.
 * pageIndex and orderList are package-visible, and the refresh listener, item listener and
 * callback are all given this fragment.
 */
package com.calvezo.b5d.controllers.antgo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragment;
import com.calvezo.b5d.service.APIBuyerRequest;
import com.calvezo.b5d.utils.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Orders waiting for a buyer, paged by item offset. With a "shop_id" argument only that market's
 * orders are listed.
 */
public class AntGoListMainFragment extends YCBaseFragment {

    /**
     * Item offset sent as page_index, not a page number; buildParams(true) sets it back to 0.
     */
    int pageIndex = 0;
    List<JSONObject> orderList = new ArrayList<JSONObject>();
    View contentView;
    Button groupAuthButton;
    Button authListButton;
    PullToRefreshListView refreshListView;
    ListView listView;
    private OrderListAdapter adapter;

    View.OnClickListener groupAuthClickListener = new GroupAuthenticationClickListener(this);
    View.OnClickListener authListClickListener = new AuthenticationListClickListener(this);
    /**
     * One listener serves every row's take button; it can tell rows apart only by the tag set in
     * getView.
     */
    private View.OnClickListener addTaskClickListener = new AddTaskClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View myFragmentView = inflater.inflate(R.layout.fragment_antgo_list_main, container, false);
        refreshListView = (PullToRefreshListView) myFragmentView.findViewById(R.id.pullToRefreshAntGoList);
        refreshListView.setOnRefreshListener(new AntGoListRefreshListener(this));
        listView = refreshListView.getRefreshableView();
        listView.setOnItemClickListener(new GoodsItemClickListener(this));

        // The first load always starts from offset 0.
        loadWaitingTasks(buildParams(true));
        return myFragmentView;
    }

    /**
     * With reset false the current pageIndex is sent unchanged. With reset true it becomes 0
     * first, giving for example page_index 0 and page_size Constants.App.PageSize.
     */
    final JSONObject buildParams(boolean reset) {
        if (reset) pageIndex = 0;
        JSONObject params = new JSONObject();
        try {
            params.put("page_index", pageIndex);
            params.put("page_size", Constants.App.PageSize);
            // market_id is added whenever the fragment has any arguments, taken from their
            // "shop_id".
            if (getArguments() != null) params.put("market_id", getArguments().getString("shop_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    final void loadWaitingTasks(JSONObject params) {
        APIBuyerRequest.waitingTaskList(mContext, params, new AntGoListCallback(this, SystemUtil.showProgress(mContext)));
    }

    /**
     * The first call creates and binds the adapter; later calls only notify it, so reloads keep
     * one adapter.
     */
    final void refreshAdapter() {
        if (adapter == null) {
            adapter = new OrderListAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    // Group authentication answers 1024 once a code is accepted: the waiting list is then reloaded.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result pair reloads from offset 0; any other result leaves the
        // list as it is.
        if (requestCode == Constants.RequestCode.NotCode && resultCode == Constants.RequestCode.GroupAuthentication) {
            loadWaitingTasks(buildParams(true));
        }
    }

    /**
     * One row per order, showing its first goods; the button carries the order id.
     */
    class OrderListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return orderList.size();
        }

        @Override
        public Object getItem(int i) {
            // Rows are not exposed through getItem or getItemId; the row data lives only in
            // orderList.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.list_item_antgo_task, null);
            }
            JSONObject order = orderList.get(i);
            // Each order needs a non-empty order_goods array, because only its first goods is
            // shown and that object's fields are read directly.
            JSONObject goods = order.optJSONArray("order_goods").optJSONObject(0);
            // No display options are passed, so the image loader's default options apply here.
            ImageLoader.getInstance().displayImage(goods.optString("pic"), (ImageView) view.findViewById(R.id.ivGoodsPicForListItemAntGo));
            ((TextView) view.findViewById(R.id.tvGoodsNameForListItemAntGo)).setText(goods.optString("name"));
            ((TextView) view.findViewById(R.id.tvGoodsRegionForListItemAntGo)).setText(goods.optString("region"));
            ((TextView) view.findViewById(R.id.tvGoodsPriceForListItemAntGo)).setText(getString(R.string.rmb) + goods.optString("price"));
            Button takeButton = (Button) view.findViewById(R.id.btTakeTaskForListItemAntGo);
            // The tag is rewritten on every bind because rows are recycled and the shared listener
            // reads the order id from it.
            takeButton.setTag(order.optString("order_id"));
            takeButton.setOnClickListener(addTaskClickListener);
            return view;
        }
    }
}
