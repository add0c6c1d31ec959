/*
 * Starts the category picker on the filter screen: a click shows a progress HUD, then requests the
 * goods category list, and CategoryListCallback dismisses the HUD and handles the reply.
 */
package com.calvezo.b5d.controllers.home;

import android.app.ProgressDialog;
import android.view.View;

import com.calvezo.b5d.service.APIGoodsRequest;
import com.calvezo.b5d.utils.SystemUtil;

class CategoryButtonClickListener implements android.view.View.OnClickListener
{
    final FilterActivity activity;

    CategoryButtonClickListener( FilterActivity activity){
        this.activity = activity;
    }

    public void onClick(View view)
    {
        ProgressDialog dialog = SystemUtil.showHUD(activity.mContext);
        APIGoodsRequest.categoryList(activity.mContext, new CategoryListCallback(this, dialog));
    }
}
