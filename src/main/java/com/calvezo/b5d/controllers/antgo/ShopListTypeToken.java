/*
 * Captures the List<ShopItem> generic type for Gson; the stored callback plays no part in that
 * type.
 */
package com.calvezo.b5d.controllers.antgo;

import com.google.gson.reflect.TypeToken;
import com.calvezo.b5d.models.ShopItem;

import java.util.List;

class ShopListTypeToken extends TypeToken<List<ShopItem>> {
    final GoodsListCallback callback;
    ShopListTypeToken(GoodsListCallback callback) {
        this.callback = callback;
    }
}
