/*
 * Subclass of Gson's TypeToken whose getType() yields List<Carts>, so CartsLoadCallback can build
 * the cart list from JSON.
 */
package com.calvezo.shop.controllers.cart;

import com.google.gson.reflect.TypeToken;
import com.calvezo.b5d.models.cart.Carts;

import java.util.List;

class CartListTypeToken extends TypeToken<List<Carts>> {
    final CartsLoadCallback callback;

    CartListTypeToken(CartsLoadCallback cartsLoadCallback) {
        callback = cartsLoadCallback;
    }
}
