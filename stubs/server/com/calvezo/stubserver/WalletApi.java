// The replacement shop server's Wallet endpoints (see shared/gaps): each answers from the request and the store.
package com.calvezo.stubserver;

class WalletApi {

	static void register(ShopServer server) {
	}
}
