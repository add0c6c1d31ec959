/*
 * Lets the user rate one order item with stars and a written comment, then sends both to the
 * server. onCreate reads the order item id from the launching intent and binds the rating bar and
 * text box. Tapping the submit menu item checks both inputs, packs them with the id into a JSON
 * object, and submitComment passes that object to the order request together with a callback that
 * also receives the progress dialog.
 */
package com.calvezo.b5d.controllers.home;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RatingBar;

import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.service.APIOrderRequest;
import com.calvezo.b5d.utils.SystemUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentsActivity extends YCBaseFragmentActivity {


    private String orderItemId;
    private RatingBar ratingBar;
    private EditText commentsEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Read once here and sent unchanged with every submit from this screen.
        orderItemId = getIntent().getStringExtra("order_item_id");

        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        commentsEdit = (EditText) findViewById(R.id.edtComments);
        // Makes the bar accept touches; as an indicator it would only display a rating.
        ratingBar.setIsIndicator(false);
    }

    @Override
    protected void bindParam(Bundle savedInstanceState) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.comments, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_comments_submit) {
            float stars = ratingBar.getRating();
            String content = commentsEdit.getText().toString();
            // An untouched bar reports 0, so submitting without choosing at least one star stops
            // here with a dialog, and false leaves the menu event unhandled.
            if (stars < 1) {
                SystemUtil.showDialog(mContext, getString(R.string.rating_no));
                return false;
            }
            // Only a fully empty box is rejected; text made only of spaces passes this check.
            if (content.equals("")) {
                SystemUtil.showDialog(mContext, getString(R.string.writ_comments));
                return false;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("order_item_id", orderItemId);
                jsonObject.put("content", content);
                // The rank is sent as the float the bar reports, not rounded to an int.
                jsonObject.put("rank", stars);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            submitComment(jsonObject);

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 添加点评.
     */
    private void submitComment(JSONObject jsonObject) {
        // The dialog is opened before the request and handed to CommentSubmitCallback, so closing
        // it is left to that callback.
        final ProgressDialog progressDialog = SystemUtil.showProgress(mContext);
        APIOrderRequest.addComment(mContext, jsonObject, new CommentSubmitCallback(this, progressDialog));
    }
}
