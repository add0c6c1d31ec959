/*
 * Buy button of the goods detail page: it adds the goods with addToCart(true) once a member is
 * logged in.
 */
package com.calvezo.b5d.controllers.home;

import android.view.View;

import com.calvezo.b5d.AntGoApplication;
import com.calvezo.b5d.models.Member;

class BuyClickListener implements android.view.View.OnClickListener
{
    final GoodsInfoActivity.HotDetailFragment fragment;

    BuyClickListener( GoodsInfoActivity.HotDetailFragment fragment){
    	this.fragment = fragment;
    }

    /**
     * userId -1 gets the login prompt instead of an add; otherwise the cart is flagged as changed
     * before adding.
     */
    public void onClick(View view)
    {
        Member member = Member.getInstance(fragment.mContext);
        if (member.userId == -1)
        {
            fragment.showLoginDialog();
        } else
        {
            ((AntGoApplication)fragment.getActivity().getApplication()).cartGoodsChange = true;
            // Passing true is the only difference from AddToCartClickListener, which passes false;
            // the cart flag is set whether or not the add succeeds.
            fragment.addToCart(true);
        }
    }
}
