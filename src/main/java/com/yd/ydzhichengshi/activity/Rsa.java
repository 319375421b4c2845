package com.yd.ydzhichengshi.activity;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import android.util.Base64;
import android.util.Log;

/**
 * Signs an Alipay order the way the payment protocol asks: SHA1withRSA over the order's UTF-8
 * bytes, with the shop's private key (PKCS#8, base64), the signature in base64.
 */
public class Rsa {

	private static final String SIGN_ALGORITHM = "SHA1WithRSA";

	/** The base64 signature of content, or null when the key is missing or not a valid key. */
	public static String sign(String content, String privateKey) {
		// A blank key returns null without a try. Callers must handle null.
		if (content == null || privateKey == null || privateKey.trim().length() == 0) {
			return null;
		}
		try {
			// The key must be the base64 of a PKCS#8 key; any other form fails in generatePrivate
			// and gives null.
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
			Signature signature = Signature.getInstance(SIGN_ALGORITHM);
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			// NO_WRAP keeps the signature on one line. DEFAULT would put a line break into it
			// every 76 characters.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			Log.w("Rsa", "sign failed: " + e);
			return null;
		}
	}
}
