/*
 * Subclasses TypeToken so Gson receives the full generic type List<Address>, which erasure would
 * otherwise lose, when it parses the address array.
 */
package com.calvezo.app.controllers.usercenter;

import com.google.gson.reflect.TypeToken;
import com.calvezo.b5d.models.user.Address;

import java.util.List;

class AddressListTypeToken extends TypeToken<List<Address>> {
    final AddressLoadCallback callback;

    AddressListTypeToken(AddressLoadCallback callback) {
        this.callback = callback;
    }
}
