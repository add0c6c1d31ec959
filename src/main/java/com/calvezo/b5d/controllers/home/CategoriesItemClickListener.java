/*
 * Opens GoodsListActivity for the category chosen in the picker that CategoriesCallback builds.
 */
package com.calvezo.b5d.controllers.home;

import android.content.DialogInterface;
import android.content.Intent;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.models.GoodsClassifyItem;

import java.util.List;

class CategoriesItemClickListener implements DialogInterface.OnClickListener {
    final CategoriesCallback callback;
    final List categories;
    CategoriesItemClickListener(CategoriesCallback callback, List categories) {
        this.callback = callback;
        this.categories = categories;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(callback.fragment.mContext,GoodsListActivity.class);
        // which is the tapped row index. Rows were built in list order, so index 2 sends the
        // category_id of the third GoodsClassifyItem.
        intent.putExtra("category_id",((GoodsClassifyItem) categories.get(which)).getCategory_id());
        // Started for a result with code NotCode through the fragment, so any result returns to
        // that fragment.
        callback.fragment.startActivityForResult(intent,Constants.RequestCode.NotCode);
    }
}
