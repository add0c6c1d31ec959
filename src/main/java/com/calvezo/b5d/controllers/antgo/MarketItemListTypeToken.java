/*
 * Subclassing TypeToken keeps the List<MarketItem> element type at runtime, so that Gson can build
 * MarketItem objects in MarketListCallback.
 */
package com.calvezo.b5d.controllers.antgo;

import com.google.gson.reflect.TypeToken;
import com.calvezo.b5d.models.MarketItem;

import java.util.List;

class MarketItemListTypeToken extends TypeToken<List<MarketItem>> {

    final MarketListCallback listener;

    MarketItemListTypeToken(MarketListCallback listener) {
        this.listener = listener;
    }
}
