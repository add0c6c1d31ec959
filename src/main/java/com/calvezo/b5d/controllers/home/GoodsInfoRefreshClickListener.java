package com.calvezo.b5d.controllers.home;

import android.view.View;

class GoodsInfoRefreshClickListener implements android.view.View.OnClickListener
{
    final GoodsInfoActivity.HotDetailFragment fragment;

    GoodsInfoRefreshClickListener( GoodsInfoActivity.HotDetailFragment hotdetailfragment){
    	fragment = hotdetailfragment;
    }

    /**
     * Despite the class name, this only calls showSpecsDialog; no data is reloaded.
     */
    public void onClick(View view)
    {
        fragment.showSpecsDialog();
    }
}
