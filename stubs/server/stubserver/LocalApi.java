/*
 * Part of the stand-in backend (see StubServer): the local business and shop index screens.
 */
package stubserver;

class LocalApi {

	static void register(final StubServer s) {
	}
}
