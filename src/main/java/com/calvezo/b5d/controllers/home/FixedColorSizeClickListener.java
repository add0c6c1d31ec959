/*
 * A separate click listener that opens the goods detail spec dialog.
 */
package com.calvezo.b5d.controllers.home;

import android.view.View;

 class FixedColorSizeClickListener implements android.view.View.OnClickListener
{
    /**
     * The fragment whose showSpecsDialog runs on every click.
     */
    final GoodsInfoActivity.HotDetailFragment fragment;
    FixedColorSizeClickListener(GoodsInfoActivity.HotDetailFragment fragment){
    	this.fragment = fragment; 	
    }

     /**
      * Calls showSpecsDialog, exactly as ColorSizeClickListener does.
      */
     @Override
    public void onClick(View view)
    {
        fragment.showSpecsDialog();
    }
}
