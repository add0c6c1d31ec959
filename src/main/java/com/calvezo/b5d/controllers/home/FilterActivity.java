/*
 * Filter screen for searching goods by category and by region. Each of the two rows opens its
 * picker through a click listener held in a field; the chosen value is shown as the text of a view
 * and read back as that view's tag. Submitting requires at least one choice and opens
 * GoodsListActivity with an extra for each filled choice.
 */
package com.calvezo.b5d.controllers.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.utils.SystemUtil;

public class FilterActivity extends YCBaseFragmentActivity {

    TextView categoryView;
    TextView regionView;
    private LinearLayout countryLayout;
    private LinearLayout classifyLayout;
    /**
     * The listeners are built when the field is set up with this activity; they only act once
     * initViews attaches them to the rows.
     */
    View.OnClickListener classifyClickListener = new CategoryButtonClickListener(this);
    View.OnClickListener countryClickListener = new AreaButtonClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        if (getActionBar() != null) {
            getActionBar().setTitle(getString(R.string.title_activity_filter));
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initViews();
    }

    /**
     * 绑定按钮
     */
    private void initViews() {
        //国家
        countryLayout = (LinearLayout) findViewById(R.id.linearCountry);
        //种类
        classifyLayout = (LinearLayout) findViewById(R.id.linearClassify);

        categoryView = (TextView) findViewById(R.id.tvClassifyForFilter);
        regionView = (TextView) findViewById(R.id.tvCountryForFilter);

        classifyLayout.setOnClickListener(classifyClickListener);
        countryLayout.setOnClickListener(countryClickListener);
    }

    @Override
    protected void bindParam(Bundle savedInstanceState) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.submitForFilter) {

            // With neither filter chosen, a toast is shown and false leaves the menu event
            // unhandled.
            if (categoryView.getText().toString().equals("") && regionView.getText().toString().equals("")) {
                SystemUtil.showToast(mContext, getString(R.string.toast_search_null), null);
                return false;
            } else {

                Intent intent = new Intent();

                if (!categoryView.getText().toString().equals("")) {
                    // The id sent is the view's tag, not its text, so whenever a picker fills the
                    // text it must also set the tag, since tag.toString() is called here.
                    intent.putExtra("category_id", categoryView.getTag().toString());
                }
                // Each extra is added only when its choice is filled, e.g. only region chosen
                // sends only region_id.
                if (!regionView.getText().toString().equals("")) {
                    intent.putExtra("region_id", regionView.getTag().toString());
                }
                intent.setClass(mContext, GoodsListActivity.class);
                // Launched for a result with the NotCode request code.
                startActivityForResult(intent, Constants.RequestCode.NotCode);

                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

}
