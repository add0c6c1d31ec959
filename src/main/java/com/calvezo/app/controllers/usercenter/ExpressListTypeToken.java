/*
 * Carries the generic List<Express> type so Gson can parse the courier JSON array into a typed
 * list.
 */
package com.calvezo.app.controllers.usercenter;

import com.google.gson.reflect.TypeToken;
import com.calvezo.b5d.models.user.Express;

import java.util.List;

class ExpressListTypeToken extends TypeToken<List<Express>> {
	final CourierListCallback callback;

	ExpressListTypeToken(CourierListCallback callback) {
		super();
		this.callback = callback;
	}
}
