/*
 * Deletes the ticked collection items when the dialog is confirmed. It removes their map entries,
 * rebuilds the list from what remains, refreshes the view and saves the map to the collection
 * file.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.models.cart.Carts;
import com.calvezo.b5d.utils.FilesUtil;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.Iterator;

class RemoveSelectedListener implements DialogInterface.OnClickListener {
	final CollectionActivity activity;

	RemoveSelectedListener(CollectionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ProgressDialog progressdialog = SystemUtil.showProgress(activity.mContext);
		Integer integer;
		// Each selectedMap key maps to the collection key goods plus that number, so tag 12
		// removes the entry goods12.
		for (Iterator<Integer> iterator = activity.selectedMap.keySet().iterator(); iterator.hasNext(); activity.collectionMap.remove((new StringBuilder()).append("goods").append(integer).toString())) {
			integer = iterator.next();
		}

		// The list is rebuilt in the map's key iteration order, not in the old list order.
		activity.collectionList.clear();
		Carts carts;
		for (Iterator<String> iterator1 = activity.collectionMap.keySet().iterator(); iterator1.hasNext(); activity.collectionList.add(carts)) {
			String string = iterator1.next();
			carts = (Carts)activity.collectionMap.get(string);
		}

		progressdialog.dismiss();
		activity.refreshList();
		FilesUtil.saveToFile(activity.collectionMap, (new StringBuilder()).append(Constants.App.file_name_collection).append(activity.fileSuffix).toString());
	}
}
