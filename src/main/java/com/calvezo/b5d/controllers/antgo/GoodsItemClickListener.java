/*
 * Opens GoodsInfoActivity for a tapped order in the AntGo list. It builds a Carts extra from the
 * order's first goods entry and passes along its goods_id and an isAntGo flag.
 */
package com.calvezo.b5d.controllers.antgo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvezo.b5d.controllers.home.GoodsInfoActivity;
import com.calvezo.b5d.models.cart.Carts;

import org.json.JSONArray;
import org.json.JSONObject;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {

    final AntGoListMainFragment fragment;

    GoodsItemClickListener(AntGoListMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Item positions run one ahead of orderList, so tapping position 1 opens orderList index
        // 0.
        JSONObject order = fragment.orderList.get(position - 1);

        JSONArray goodsArr = order.optJSONArray("order_goods");

        // Only the first entry of order_goods is used, even when the order holds several.
        JSONObject goods = goodsArr.optJSONObject(0);

        Carts cart = new Carts();
        cart.setTitle(goods.optString("name"));
        cart.setPic(goods.optString("pic"));
        cart.setRegion(goods.optString("region"));
        cart.setPrice(goods.optDouble("price"));
        cart.setGoods_id(goods.optInt("goods_id"));

        Intent intent = new Intent(fragment.mContext, GoodsInfoActivity.class);
        // goods_id travels as a string extra here, while the cart keeps it as an int.
        intent.putExtra("goods_id", goods.optString("goods_id"));
        intent.putExtra("carts", cart);
        intent.putExtra("isAntGo", true);

        fragment.startActivity(intent);
    }
}
