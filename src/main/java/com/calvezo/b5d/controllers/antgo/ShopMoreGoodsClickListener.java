/*
 * Opens AuthorizationShopMoreGoodsActivity for the shop whose id is the tapped view's tag, passed
 * as the shop_id string extra. It starts from the fragment's activity without asking for a result.
 */
package com.calvezo.b5d.controllers.antgo;

import android.content.Intent;
import android.view.View;

class ShopMoreGoodsClickListener implements View.OnClickListener {

    final AuthorizationSuccessFragment.ShopListAdapter adapter;

    ShopMoreGoodsClickListener(AuthorizationSuccessFragment.ShopListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        String id = view.getTag().toString();

        Intent intent = new Intent();
        intent.setClass(adapter.fragment.mContext, AuthorizationShopMoreGoodsActivity.class);
        intent.putExtra("shop_id", id);
        adapter.fragment.getActivity().startActivity(intent);
    }
}
