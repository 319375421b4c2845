/*
 * Stand-in for the Baidu map SDK's MKSearch, which no registry serves. There is no geocoding
 * service, so a reverse geocode answers, on the main thread, with no result and an error.
 */
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

public class MKSearch {

	/** The error reported with every answer: no search service. */
	public static final int ERROR_NO_SERVICE = 2;

	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	/** Answers onGetAddrResult(null, ERROR_NO_SERVICE) on the main looper; returns 0. */
	public int reverseGeocode(GeoPoint point) {
		final MKSearchListener l = listener;
		if (l != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					l.onGetAddrResult(null, ERROR_NO_SERVICE);
				}
			});
		}
		return 0;
	}
}
