/*
 * Bound to one goods JSONArray, it turns a tap on a row into a GoodsInfoActivity launch.
 */
package com.calvezo.b5d.controllers.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvezo.b5d.models.cart.Carts;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Opens goods details for the tapped row and passes a Carts summary built from that row's JSON.
 */
class HomeGoodsItemClickListener implements AdapterView.OnItemClickListener {
    final HomeMainFragment.HomeListAdapter adapter;
    final JSONArray goods;
    /**
     * The adapter is kept only to reach its fragment, for the context and for startActivity.
     */
    HomeGoodsItemClickListener(HomeMainFragment.HomeListAdapter adapter, JSONArray goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes straight into the goods array.
        JSONObject goodsItem = goods.optJSONObject(position);
        Carts carts = new Carts();
        carts.setTitle(goodsItem.optString("name"));
        carts.setPic(goodsItem.optString("pic"));
        carts.setRegion(goodsItem.optString("region"));
        // Missing fields fall back to defaults: optDouble gives NaN, optInt gives 0, and optString
        // gives "".
        carts.setPrice(goodsItem.optDouble("price"));
        carts.setGoods_id(goodsItem.optInt("goods_id"));

        Intent intent = new Intent(adapter.fragment.mContext,GoodsInfoActivity.class);
        // goods_id goes out twice: as a string extra here and as an int inside carts, for example
        // "37" and 37.
        intent.putExtra("goods_id",goodsItem.optString("goods_id"));
        // carts travels as an Intent extra, so Carts must fit one of putExtra's object types, such
        // as Serializable or Parcelable.
        intent.putExtra("carts",carts);
        // Started from the fragment, so the fragment must still be attached when the row is
        // tapped.
        adapter.fragment.startActivity(intent);
    }
}
