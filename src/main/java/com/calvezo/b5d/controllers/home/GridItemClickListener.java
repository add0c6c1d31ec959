package com.calvezo.b5d.controllers.home;

import android.view.View;

import com.calvezo.b5d.models.Member;

class GridItemClickListener implements View.OnClickListener {
    final HomeMainFragment.GridAdapterMainItem item;
    GridItemClickListener(HomeMainFragment.GridAdapterMainItem item) {
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        // The clicked view's tag holds the product id passed to addToCart, so every such view
        // needs a tag.
        String action = v.getTag().toString();
        if (Member.getInstance(item.fragment.mContext).userId == -1) {
            item.showLoginPrompt();
        } else {
            item.addToCart(action);
        }
    }
}
