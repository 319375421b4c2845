/*
 * Part of the stand-in backend (see StubServer): log-in, registration and passwords.
 */
package stubserver;

class LoginApi {

	static void register(final StubServer s) {
	}
}
