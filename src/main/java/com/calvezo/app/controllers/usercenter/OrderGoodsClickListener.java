/*
 * Opens the goods detail screen for one goods row of the order info list. The goods id is sent as
 * text, so an id of 42 becomes "42". The whole Carts object is attached as an extra, and isAntGo
 * is set to true.
 */
package com.calvezo.app.controllers.usercenter;

import android.content.Intent;
import android.view.View;

import com.calvezo.b5d.controllers.home.GoodsInfoActivity;
import com.calvezo.b5d.models.cart.Carts;

class OrderGoodsClickListener implements View.OnClickListener {
    final OrderInfoActivity.OrderInfoAdapter owner;
    final Carts carts;

    OrderGoodsClickListener(OrderInfoActivity.OrderInfoAdapter owner, Carts carts) {
        this.owner = owner;
        this.carts = carts;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        i.setClass(owner.activity.mContext, GoodsInfoActivity.class);
        i.putExtra("goods_id", "" + carts.getGoods_id());
        i.putExtra("carts", carts);
        i.putExtra("isAntGo", true);
        owner.activity.startActivity(i);
    }
}
