/*
 * Applies a spec picked in the spec dialog: the index selects an entry of specsList, whose product
 * id becomes the fragment's productId and whose price and spec text replace the ones shown.
 */
package com.calvezo.b5d.controllers.home;

import android.content.DialogInterface;

import com.calvezo.b5d.R;
import com.calvezo.b5d.models.home.Specs;

class SpecChooseClickListener implements android.content.DialogInterface.OnClickListener
{
    final GoodsInfoActivity.HotDetailFragment fragment;

    SpecChooseClickListener( GoodsInfoActivity.HotDetailFragment fragment){
    	this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // which is taken as a position in specsList, the same order used for specNames.
        Specs spec = fragment.specsList.get(which);
        fragment.productId = fragment.specsList.get(which).getProduct_id();
        fragment.priceText.setText((new StringBuilder(String.valueOf(fragment.getString(R.string.rmb)))).append(spec.getPrice()).toString());
        fragment.colorSizeView.setText(spec.getSpec());
    }
}
