/*
 * Part of the stand-in backend (see StubServer): search and the region picker.
 */
package stubserver;

class SearchApi {

	static void register(final StubServer s) {
	}
}
