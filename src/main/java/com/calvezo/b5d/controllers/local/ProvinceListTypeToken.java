/*
 * Carries List<Provinces> as its generic supertype, so Gson can read the full element type when
 * parsing provinces.
 */
package com.calvezo.b5d.controllers.local;

import com.google.gson.reflect.TypeToken;
import com.calvezo.b5d.models.home.Provinces;

import java.util.List;

class ProvinceListTypeToken extends TypeToken<List<Provinces>>{
	final ProvinceListCallback callback;
	
	ProvinceListTypeToken(ProvinceListCallback callback){
		this.callback = callback;
	}
}
