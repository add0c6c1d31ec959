/*
 * Subclass of Gson's TypeToken whose getType() yields List<Address>, so DefaultAddressCallback can
 * parse the addresses array.
 */
package com.calvezo.shop.controllers.cart;

import com.google.gson.reflect.TypeToken;
import com.calvezo.b5d.models.user.Address;

import java.util.List;

class AddressListTypeToken extends TypeToken<List<Address>> {
    final DefaultAddressCallback callback;

    AddressListTypeToken(DefaultAddressCallback defaultAddressCallback) {
        callback = defaultAddressCallback;
    }
}
