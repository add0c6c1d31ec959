package com.calvezo.b5d.controllers.home;

import com.google.gson.reflect.TypeToken;
import com.calvezo.b5d.models.AreaItem;

import java.util.List;

/**
 * Captures List<AreaItem> as a runtime Type for Gson deserialization.
 */
class AreaTypeToken2 extends TypeToken<List<AreaItem>>
{
    final AreaListCallback parent;

    AreaTypeToken2(AreaListCallback parent){
        super();
        this.parent =  parent;
    }
}
