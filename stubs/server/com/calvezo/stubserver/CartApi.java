// The replacement shop server's Cart endpoints (see shared/gaps): each answers from the request and the store.
package com.calvezo.stubserver;

class CartApi {

	static void register(ShopServer server) {
	}
}
