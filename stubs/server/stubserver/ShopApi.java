/*
 * Part of the stand-in backend (see StubServer): shops, their details, products and coupons.
 */
package stubserver;

class ShopApi {

	static void register(final StubServer s) {
	}
}
