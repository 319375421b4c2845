/*
 * Part of the stand-in backend (see StubServer): the home page, the bottom bar, Discover and the index screens.
 */
package stubserver;

class HomeApi {

	static void register(final StubServer s) {
	}
}
