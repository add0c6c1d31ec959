/*
 * TypeToken subclass whose generic superclass records List<GoodsClassifyItem>, so getType() gives
 * Gson the full list type.
 */
package com.calvezo.b5d.controllers.home;

import com.google.gson.reflect.TypeToken;
import com.calvezo.b5d.models.GoodsClassifyItem;

import java.util.List;

class CategoriesTypeToken extends TypeToken<List<GoodsClassifyItem>> {
    final CategoriesCallback callback;
    CategoriesTypeToken(CategoriesCallback callback) {
        this.callback = callback;
    }
}
