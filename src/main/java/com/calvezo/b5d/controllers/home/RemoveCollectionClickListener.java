/*
 * Undoes AddCollectionClickListener: a click removes the "goods" plus goods id entry from the
 * collection map, writes the remaining map back to the per-user file, shows the collect button
 * again, hides the collected status and shows a toast.
 */
package com.calvezo.b5d.controllers.home;

import android.view.View;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.utils.FilesUtil;
import com.calvezo.b5d.utils.SystemUtil;

class RemoveCollectionClickListener implements android.view.View.OnClickListener
{
    final GoodsInfoActivity.HotDetailFragment fragment;

    RemoveCollectionClickListener( GoodsInfoActivity.HotDetailFragment fragment){
    	this.fragment = fragment;
    }

    public void onClick(View view)
    {
        // collectionMap must already exist here, since unlike the add listener this one never
        // creates it.
        fragment.collectionMap.remove((new StringBuilder("goods")).append(fragment.goodsId).toString());
        FilesUtil.saveToFile(fragment.collectionMap, (new StringBuilder(String.valueOf(Constants.App.file_name_collection))).append(fragment.userId).toString());
        fragment.collectionView.setVisibility(View.VISIBLE);
        fragment.collectionStatusView.setVisibility(View.GONE);
        SystemUtil.showToast(fragment.mContext, R.string.an_collection);
    }
}
