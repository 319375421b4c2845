/*
 * Stand-in for com.umeng.socom.Log (from the Umeng SDK, which no registry serves): forwards to
 * android.util.Log.
 */
package com.umeng.socom;

public class Log {

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
