/*
 * Opens the goods picture page: a click starts WebViewActivity with a fixed bar title and the
 * goods' "detail_link", so the goods reply must have arrived first.
 */
package com.calvezo.b5d.controllers.home;

import android.content.Intent;
import android.view.View;

class GoodsPicturesClickListener implements android.view.View.OnClickListener
{
    final GoodsInfoActivity.HotDetailFragment fragment;

    GoodsPicturesClickListener( GoodsInfoActivity.HotDetailFragment fragment){
    	this.fragment = fragment;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(fragment.mContext, WebViewActivity.class);
        intent.putExtra("bar_title", "\u5546\u54C1\u56FE\u7247");
        intent.putExtra("link", fragment.goods.optString("detail_link"));
        fragment.startActivity(intent);
    }
}
