/*
 * TypeToken subclass recording List<Goods>, so getType() lets Gson parse a goods array into typed
 * Goods items.
 */
package com.calvezo.b5d.controllers.home;

import com.google.gson.reflect.TypeToken;
import com.calvezo.b5d.models.home.Goods;

import java.util.List;

class GoodsListTypeToken extends TypeToken<List<Goods>> {
    final GoodsListActivity.GoodsListFragment fragment;

    GoodsListTypeToken(GoodsListActivity.GoodsListFragment fragment) {
        this.fragment = fragment;
    }
}
