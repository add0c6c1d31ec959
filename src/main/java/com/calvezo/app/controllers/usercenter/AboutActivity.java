package com.calvezo.app.controllers.usercenter;

import android.os.Bundle;
import android.widget.TextView;

import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.utils.SystemUtil;

/**
 * Version, the web site (opened in WebViewActivity) and the service phone (dialled after a
 * confirm).
 */
public class AboutActivity extends YCBaseFragmentActivity {

	TextView webLinkView;
	TextView phoneView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setTitle(getString(R.string.about));
		}
		((TextView) findViewById(R.id.tvVersionForAbout)).setText(getString(R.string.app_name) + " " + SystemUtil.getVersionName(mContext));
		webLinkView = (TextView) findViewById(R.id.tvWebLinkForAbout);
		phoneView = (TextView) findViewById(R.id.tvPhoneForAbout);
		webLinkView.setOnClickListener(new AboutWebLinkListener(this));
		phoneView.setOnClickListener(new CallPhoneClickListener(this));
	}
}
