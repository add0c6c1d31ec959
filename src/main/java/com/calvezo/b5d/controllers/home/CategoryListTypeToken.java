/*
 * TypeToken subclass recording List<GoodsClassifyItem>, so getType() lets Gson parse the category
 * array into typed items.
 */
package com.calvezo.b5d.controllers.home;

import com.google.gson.reflect.TypeToken;
import com.calvezo.b5d.models.GoodsClassifyItem;

import java.util.List;

class CategoryListTypeToken extends TypeToken<List<GoodsClassifyItem>> {
    final CategoryListCallback callback;
    CategoryListTypeToken(CategoryListCallback callback) {
        this.callback = callback;
    }
}
