/*
 * Type token for area lists, built by AreaListCallback.
 */
package com.calvezo.b5d.controllers.home;

import com.google.gson.reflect.TypeToken;
import com.calvezo.b5d.models.AreaItem;

import java.util.List;

/**
 * Captures List<AreaItem> as a runtime Type for Gson deserialization.
 */
class FilterAreaTypeToken extends TypeToken<List<AreaItem>>
{
    final AreaListCallback parent;

    FilterAreaTypeToken(AreaListCallback parent){
        // TypeToken's protected constructor reads the generic superclass, so this subclass carries
        // the element type.
        super();
        this.parent =  parent;
    }
}
