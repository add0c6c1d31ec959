// The replacement shop server's AntGo endpoints (see shared/gaps): each answers from the request and the store.
package com.calvezo.stubserver;

class AntGoApi {

	static void register(ShopServer server) {
	}
}
