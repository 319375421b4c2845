package com.yd.ydzhichengshi.finals;

/**
 * 服务器地址
 */
public class Urls {

	/**
	 * The server's base URL. It comes from the system property "yd.app.url" and defaults to a
	 * server on this machine; every request URL is this base followed by the interface name.
	 */
	public static final String APP_URL = System.getProperty("yd.app.url", "http://127.0.0.1:8080/api/");
}
