/*
 * Gives Gson the same List<MarketItem> type as MarketItemListTypeToken, and ExecuteCallback
 * creates it when parsing the markets array.
 */
package com.calvezo.b5d.controllers.antgo;

import com.google.gson.reflect.TypeToken;
import com.calvezo.b5d.models.MarketItem;

import java.util.List;

class MarketItemTypeToken extends TypeToken<List<MarketItem>> {

    final ExecuteCallback listener;

    MarketItemTypeToken(ExecuteCallback listener) {
        this.listener = listener;
    }
}
