/*
 * Gson type token that keeps List<GoodsClassifyItem> at runtime for parsing category arrays; the
 * parent callback is only stored.
 */
package com.calvezo.b5d.controllers.home;

import com.google.gson.reflect.TypeToken;
import com.calvezo.b5d.models.GoodsClassifyItem;

import java.util.List;

class GoodsClassifyTypeToken extends TypeToken<List<GoodsClassifyItem>>
{
    final CategoryListCallback parent;

    GoodsClassifyTypeToken( CategoryListCallback parent) {
        super();
    	this.parent = parent;
    }
}
