package com.calvezo.app.controllers.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.viewpagerindicator.TitlePageIndicator;

/**
 * The member's tasks: task orders and task goods pages; the menu opens the history.
 */
public class MyTaskActivity extends YCBaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_task);
		if (getActionBar() != null)
			getActionBar().setDisplayHomeAsUpEnabled(true);
		final String[] titles = getResources().getStringArray(R.array.my_task_tabs);
		ViewPager pager = (ViewPager) findViewById(R.id.vpMyTask);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return position == 0 ? TaskOrderFragment.instantiation(position) : TaskGoodsFragment.instantiation(position);
			}

			@Override
			public int getCount() {
				return titles.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles[position];
			}
		});
		((TitlePageIndicator) findViewById(R.id.indicatorMyTask)).setViewPager(pager);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.my_task, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_task_history) {
			startActivity(new Intent(mContext, TaskHistoryActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
