/*
 * Asks SystemUtil.numSizeChange to raise the quantity in the goods detail numView.
 */
package com.calvezo.b5d.controllers.home;

import android.view.View;

import com.calvezo.b5d.utils.SystemUtil;

class IncreaseNumClickListener implements android.view.View.OnClickListener
{
    final GoodsInfoActivity.HotDetailFragment fragment;

    IncreaseNumClickListener( GoodsInfoActivity.HotDetailFragment fragment){
    	this.fragment = fragment;
    }

    public void onClick(View view)
    {
        // true selects the increase; DecreaseNumClickListener passes false.
        SystemUtil.numSizeChange(true, fragment.numView);
    }
}
