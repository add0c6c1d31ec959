/*
 * Carries List<Cities> as its generic supertype, so Gson can read the full element type when
 * parsing cities.
 */
package com.calvezo.b5d.controllers.local;

import com.google.gson.reflect.TypeToken;
import com.calvezo.b5d.models.home.Cities;

import java.util.List;

class CityListTypeToken extends TypeToken<List<Cities>>{
	final CityListCallback callback;
	
	CityListTypeToken(CityListCallback callback) {
		this.callback = callback;
	}
}
