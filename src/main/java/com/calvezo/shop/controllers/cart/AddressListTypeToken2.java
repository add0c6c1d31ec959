package com.calvezo.shop.controllers.cart;

import com.google.gson.reflect.TypeToken;
import com.calvezo.b5d.models.user.Address;

import java.util.List;

/**
 * Subclassing TypeToken keeps List<Address> at runtime, so Gson builds Address elements.
 */
class AddressListTypeToken2 extends TypeToken<List<Address>> {
	final AddressLoadCallback owner;

	AddressListTypeToken2(AddressLoadCallback owner) {
		this.owner = owner;
	}

}
