/*
 * On a tap in the search screen, shows a progress dialog and requests the category list. The
 * CategoryListCallback built with this listener dismisses the dialog and shows the picker in its
 * search form.
 */
package com.calvezo.b5d.controllers.home;

import android.app.ProgressDialog;
import android.view.View;

import com.calvezo.b5d.service.APIGoodsRequest;
import com.calvezo.b5d.utils.SystemUtil;

class CategoryListClickListener implements View.OnClickListener {
    final SearchActivity activity;
    CategoryListClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ProgressDialog dialog = SystemUtil.showHUD(activity.mContext);
        APIGoodsRequest.categoryList(activity.mContext, new CategoryListCallback(CategoryListClickListener.this, dialog));
    }
}
