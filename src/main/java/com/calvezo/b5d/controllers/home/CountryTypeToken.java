/*
 * TypeToken subclass recording List<AreaItem>, so getType() lets Gson parse the areas array into
 * typed items.
 */
package com.calvezo.b5d.controllers.home;

import com.google.gson.reflect.TypeToken;
import com.calvezo.b5d.models.AreaItem;

import java.util.List;

class CountryTypeToken extends TypeToken<List<AreaItem>> {
    final CountryListCallback callback;
    CountryTypeToken(CountryListCallback callback) {
        this.callback = callback;
    }
}
