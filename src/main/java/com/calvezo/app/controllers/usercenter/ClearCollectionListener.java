/*
 * Empties the user's saved collection when its dialog button is clicked. It clears the in-memory
 * list and map, saves the empty map to the collection file and shows the empty view.
 */
package com.calvezo.app.controllers.usercenter;

import android.content.DialogInterface;
import android.view.View;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.utils.FilesUtil;

class ClearCollectionListener implements DialogInterface.OnClickListener {
	final CollectionActivity activity;

	ClearCollectionListener(CollectionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Both containers must be non-empty; if either is already empty, nothing is cleared, saved
		// or shown.
		if (activity.collectionList.size() != 0 && activity.collectionMap.size() != 0) {
			activity.collectionList.clear();
			activity.collectionMap.clear();
			// The file name is the collection base name plus the activity's suffix.
			FilesUtil.saveToFile(activity.collectionMap, (new StringBuilder()).append(Constants.App.file_name_collection).append(activity.fileSuffix).toString());
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.collectionListView.setVisibility(View.GONE);
		}
	}
}
