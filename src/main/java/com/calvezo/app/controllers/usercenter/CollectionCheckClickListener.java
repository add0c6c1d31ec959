/*
 * Tracks which collection rows are ticked. Each checkbox click adds or removes an entry in the
 * activity's shared selectedMap, keyed by the view's tag and holding the row position.
 */
package com.calvezo.app.controllers.usercenter;

import android.view.View;

import java.util.HashMap;

class CollectionCheckClickListener implements android.view.View.OnClickListener {
	final int position;
	final CollectionActivity.CollectionAdapter.ViewHolder holder;
	final CollectionActivity.CollectionAdapter adapter;

	CollectionCheckClickListener(CollectionActivity.CollectionAdapter adapter, CollectionActivity.CollectionAdapter.ViewHolder viewholder, int i) {
		super();
		this.adapter = adapter;
		holder = viewholder;
		position = i;
	}

	@Override
	public void onClick(View view) {
		// The view's tag must be an Integer for this cast to work.
		int i = ((Integer)view.getTag()).intValue();
		// The map is created on the first click, so it can be null until then.
		if (adapter.activity.selectedMap == null) {
			adapter.activity.selectedMap = new HashMap();
		}
		if (holder.checkBox.isChecked()) {
			adapter.activity.selectedMap.put(Integer.valueOf(i), Integer.valueOf(position));
		} else {
			adapter.activity.selectedMap.remove(Integer.valueOf(i));
		}
	}
}
