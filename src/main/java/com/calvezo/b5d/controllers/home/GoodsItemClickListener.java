/*
 * Opens GoodsInfoActivity for the tapped row of GoodsListFragment's goodsList. It sends both the
 * goods_id string and a Carts object built from the row's name, picture, price and id.
 */
package com.calvezo.b5d.controllers.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.models.cart.Carts;
import com.calvezo.b5d.models.home.Goods;

/**
 * Opens the details of the tapped goods, with a Carts summary of it.
 */
class GoodsItemClickListener implements AdapterView.OnItemClickListener {
    final GoodsListActivity.GoodsListFragment fragment;

    GoodsItemClickListener(GoodsListActivity.GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes goodsList directly, so the list view must show goodsList in its own
        // order.
        Goods goods = fragment.goodsList.get(position);
        Carts carts = new Carts();
        carts.setTitle(goods.getName());
        carts.setPic(goods.getPic());
        // Price and goods id arrive as strings and are parsed here. A non-numeric value throws
        // NumberFormatException, and nothing opens.
        carts.setPrice(Double.parseDouble(goods.getPrice()));
        carts.setGoods_id(Integer.parseInt(goods.getGoods_id()));
        Intent intent = new Intent(fragment.mContext, GoodsInfoActivity.class);
        intent.putExtra("goods_id", goods.getGoods_id());
        intent.putExtra("carts", carts);
        // Started for a result with code GoHotDetail through the fragment, so the result returns
        // to that fragment.
        fragment.startActivityForResult(intent, Constants.RequestCode.GoHotDetail);
    }
}
