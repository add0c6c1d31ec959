/*
 * Carries List<Areas> as its generic supertype, so Gson can read the full element type when
 * parsing areas.
 */
package com.calvezo.b5d.controllers.local;

import com.google.gson.reflect.TypeToken;
import com.calvezo.b5d.models.home.Areas;

import java.util.List;

class AreaListTypeToken extends TypeToken<List<Areas>>{
    final AreaListCallback callback;

    AreaListTypeToken(AreaListCallback callback){
        this.callback = callback;
    }
}
