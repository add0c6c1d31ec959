// The replacement shop server's Order endpoints (see shared/gaps): each answers from the request and the store.
package com.calvezo.stubserver;

class OrderApi {

	static void register(ShopServer server) {
	}
}
