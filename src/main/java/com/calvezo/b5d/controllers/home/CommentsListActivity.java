/*
 * Shows the reviews of one goods item, page by page, in a pull-to-refresh list. onCreate binds the
 * list, attaches CommentsRefreshListener and requests the first page. loadComments posts the goods
 * id and the current page index, and CommentsListCallback receives the activity and the progress
 * dialog. The adapter reads the activity's comments list directly, so rows follow whatever that
 * list holds when the adapter next redraws. loadComments sends whatever goodsId holds at that
 * moment, so bindParam must already have set it.
 */
package com.calvezo.b5d.controllers.home;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.models.home.Comments;
import com.calvezo.b5d.service.APIGoodsRequest;
import com.calvezo.b5d.utils.StringUtil;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentsListActivity extends YCBaseFragmentActivity {

    PullToRefreshListView refreshListView;
    CommentsAdapter adapter;

    ListView listView;

    /**
     * Backing list for the adapter: getCount and getView read it by position, so a position past
     * its size would throw.
     */
    ArrayList<Comments> comments = new ArrayList<>();
    private String goodsId;
    /**
     * Page number sent with each request; it starts at 0 for the first page.
     */
    int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_list);
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initViews();
        setRefreshListener();
        loadComments();
    }

    /**
     * 加载点评列表.
     */
    void loadComments() {
        final ProgressDialog progressDialog = SystemUtil.showProgress(mContext);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goods_id", goodsId);
            jsonObject.put("page_index", pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        APIGoodsRequest.comments(mContext, jsonObject, new CommentsListCallback(this, progressDialog));
    }

    /**
     * 设置PullToRefresh的下拉刷新监听
     */
    private void setRefreshListener() {
        refreshListView.setOnRefreshListener(new CommentsRefreshListener(this));
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefreshComments);
        listView = refreshListView.getRefreshableView();
        // Zero height removes the line drawn between rows.
        listView.setDividerHeight(0);
    }

    class CommentsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return comments.size();
        }

        /**
         * getItem always returns null and getItemId always returns 0, so code needing a row's data
         * must read comments by position.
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Holder pattern: a row view is inflated only when none is offered for reuse, and the
            // holder kept in its tag saves repeating the findViewById lookups.
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.list_item_comments, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            Comments comment = comments.get(i);

            holder.nameView.setText(comment.getNick_name());
            // The raw create time is turned into display text by StringUtil before it is shown.
            holder.timeView.setText(StringUtil.getStrTime(comment.getCreate_time()));
            holder.talkView.setText(comment.getContent());
            holder.spaceView.setText(comment.getSpec());
            // The rank from the model is shown as the star count.
            holder.ratingBar.setRating(comment.getRank());

            return view;
        }

        public class ViewHolder {
            private TextView nameView;
            private TextView timeView;
            private TextView talkView;
            private TextView spaceView;
            private RatingBar ratingBar;

            public ViewHolder(View view) {
                nameView = (TextView) view.findViewById(R.id.tvNameCommentsList);
                timeView = (TextView) view.findViewById(R.id.tvTimeCommentsList);
                talkView = (TextView) view.findViewById(R.id.tvTalkCommentsList);
                spaceView = (TextView) view.findViewById(R.id.tvSpaceCommentsList);
                ratingBar = (RatingBar) view.findViewById(R.id.ratCommentsList);
            }
        }
    }

    @Override
    protected void bindParam(Bundle savedInstanceState) {
        // Reads the goods id from the given bundle, so that bundle must not be null when this
        // runs.
        goodsId = savedInstanceState.getString("goods_id");
    }

}
