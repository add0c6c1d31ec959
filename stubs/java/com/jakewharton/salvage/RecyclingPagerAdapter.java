// Small working replacement of jakewharton's salvage RecyclingPagerAdapter (not served here): a
// PagerAdapter whose pages come from getView, with the views of destroyed pages handed back as
// convertView.
package com.jakewharton.salvage;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class RecyclingPagerAdapter extends PagerAdapter {

	/**
	 * One scrap list serves every page here, unlike salvage, which keeps scrapped views apart by
	 * getItemViewType.
	 */
	private final ArrayList<View> scrap = new ArrayList<View>();

	public abstract View getView(int position, View convertView, ViewGroup container);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View convertView = scrap.isEmpty() ? null : scrap.remove(scrap.size() - 1);
		View view = getView(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		return instantiateItem((ViewGroup) container, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		scrap.add(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
