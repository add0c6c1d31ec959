/*
 * Marks the shown goods as collected: a click stores the fragment's carts entry in its collection
 * map under "goods" plus the goods id, writes the whole map to a per-user file, swaps the collect
 * button for the collected status view and shows a toast.
 */
package com.calvezo.b5d.controllers.home;

import android.view.View;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.utils.FilesUtil;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.HashMap;

class AddCollectionClickListener implements android.view.View.OnClickListener
{
    final GoodsInfoActivity.HotDetailFragment fragment;

    AddCollectionClickListener( GoodsInfoActivity.HotDetailFragment fragment){
    	this.fragment = fragment;
    }

    public void onClick(View view)
    {
        // The map is created on first use, so a user's first collection starts from an empty map.
        if (fragment.collectionMap == null)
            fragment.collectionMap = new HashMap();
        // With goodsId "12" the key is "goods12"; an existing entry under that key is replaced.
        fragment.collectionMap.put((new StringBuilder("goods")).append(fragment.goodsId).toString(), fragment.carts);
        FilesUtil.saveToFile(fragment.collectionMap, (new StringBuilder(String.valueOf(Constants.App.file_name_collection))).append(fragment.userId).toString());
        fragment.collectionView.setVisibility(View.GONE);
        fragment.collectionStatusView.setVisibility(View.VISIBLE);
        SystemUtil.showToast(fragment.mContext, R.string.collection_success);
    }
}
