/*
 * Gson type token that keeps List<Specs> at runtime, so GoodsDetailCallback can parse the specs
 * array; the parent is only stored.
 */
package com.calvezo.b5d.controllers.home;

import com.google.gson.reflect.TypeToken;
import com.calvezo.b5d.models.home.Specs;

import java.util.List;

class SpecsTypeToken extends TypeToken<List<Specs>>
{
    final GoodsDetailCallback parent;

    SpecsTypeToken( GoodsDetailCallback parent) {
        super();
    	this.parent = parent;
    }
}
