/*
 * Type token used when Gson reads goods lists for the home list adapter.
 */
package com.calvezo.b5d.controllers.home;

import com.google.gson.reflect.TypeToken;
import com.calvezo.b5d.models.GoodsItem;

import java.util.List;

/**
 * Gives Gson the full List<GoodsItem> type, kept at runtime through this subclass.
 */
class HomeGoodsTypeToken extends TypeToken<List<GoodsItem>> {
    /**
     * Only stored; the type comes from the generic superclass, not from this field.
     */
    final HomeMainFragment.HomeListAdapter adapter;
    HomeGoodsTypeToken(HomeMainFragment.HomeListAdapter adapter) {
        this.adapter = adapter;
    }
}
