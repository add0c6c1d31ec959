/*
 * Puts the shown goods into the cart after checking that a member is logged in.
 */
package com.calvezo.b5d.controllers.home;

import android.view.View;

import com.calvezo.b5d.AntGoApplication;
import com.calvezo.b5d.models.Member;

class AddToCartClickListener implements android.view.View.OnClickListener
{
    final GoodsInfoActivity.HotDetailFragment fragment;

    AddToCartClickListener( GoodsInfoActivity.HotDetailFragment fragment){
    	this.fragment = fragment;
    }

    /**
     * Like BuyClickListener, but the callback shows a toast instead of opening the cart.
     */
    public void onClick(View view)
    {
        Member member = Member.getInstance(fragment.mContext);
        // A userId of -1 gets the login dialog, and nothing is added.
        if (member.userId == -1)
        {
            fragment.showLoginDialog();
        } else
        {
            ((AntGoApplication)fragment.getActivity().getApplication()).cartGoodsChange = true;
            // The flag is raised before the request, whatever its outcome; passing false is the
            // only difference from BuyClickListener.
            fragment.addToCart(false);
        }
    }
}
