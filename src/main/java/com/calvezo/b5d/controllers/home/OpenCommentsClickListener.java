/*
 * Opens the comments list for the shown goods: a click starts CommentsListActivity with the
 * fragment's goodsId string as the "goods_id" extra.
 */
package com.calvezo.b5d.controllers.home;

import android.content.Intent;
import android.view.View;

class OpenCommentsClickListener implements android.view.View.OnClickListener
{
    final GoodsInfoActivity.HotDetailFragment fragment;

    OpenCommentsClickListener( GoodsInfoActivity.HotDetailFragment fragment){
    	this.fragment = fragment;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(fragment.mContext, CommentsListActivity.class);
        intent.putExtra("goods_id", fragment.goodsId);
        fragment.startActivity(intent);
    }
}
