/*
 * Part of the stand-in backend (see StubServer): the personal and merchant centres.
 */
package stubserver;

class UserApi {

	static void register(final StubServer s) {
	}
}
