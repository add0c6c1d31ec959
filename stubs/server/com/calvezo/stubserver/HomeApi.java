// The replacement shop server's Home endpoints (see shared/gaps): each answers from the request and the store.
package com.calvezo.stubserver;

class HomeApi {

	static void register(ShopServer server) {
	}
}
