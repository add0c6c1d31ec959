/*
 * A Gson type token for a list of Address that also carries the AddressLoadCallback given to its
 * constructor, kept in the package-private owner field.
 */
package com.calvezo.shop.controllers.cart;

import com.google.gson.reflect.TypeToken;
import com.calvezo.b5d.models.user.Address;

import java.util.List;

/**
 * Subclassing TypeToken keeps List<Address> at runtime, so Gson builds Address elements.
 */
class PreviewAddressListTypeToken extends TypeToken<List<Address>> {
	final AddressLoadCallback owner;

	PreviewAddressListTypeToken(AddressLoadCallback owner) {
		this.owner = owner;
	}

}
