/*
 * Opens the spec dialog of the goods detail fragment on a tap.
 */
package com.calvezo.b5d.controllers.home;

import android.view.View;

class ColorSizeClickListener implements android.view.View.OnClickListener
{
    /**
     * Held so that the click reaches the fragment that owns the dialog.
     */
    final GoodsInfoActivity.HotDetailFragment fragment;

    ColorSizeClickListener( GoodsInfoActivity.HotDetailFragment fragment){
    	this.fragment = fragment;
    }

    /**
     * Tapping the chosen spec opens the spec dialog to change it.
     */
    public void onClick(View view)
    {
        fragment.showSpecsDialog();
    }
}
