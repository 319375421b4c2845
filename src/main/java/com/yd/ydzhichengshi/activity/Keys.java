package com.yd.ydzhichengshi.activity;

/**
 * The Alipay account of the app's shop, as the server sends it (getAliPay): the partner id, the
 * seller account and the RSA keys (base64). Empty until the server has sent them.
 */
public class Keys {

	/** The partner id (alipaypid). */
	public static String DEFAULT_PARTNER = "";

	/** The seller's Alipay account (alipay). */
	public static String DEFAULT_SELLER = "";

	/** The Alipay public key (alipaykey1). */
	public static String PUBLIC = "";

	/** The shop's private key, PKCS#8 in base64 (alipaykey2). */
	public static String PRIVATE = "";
}
