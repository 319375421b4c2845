/*
 * Stand-in for the Baidu map SDK's MKLocationManager, which no registry serves. There is no Baidu
 * location service, so it passes on the positions of the device's own one
 * (android.location.LocationManager, GPS and network): the last known one at once, then each new one.
 */
package com.baidu.mapapi;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class MKLocationManager {

	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };

	private final LocationManager device;
	private final Map<LocationListener, android.location.LocationListener> listeners =
			new HashMap<LocationListener, android.location.LocationListener>();

	MKLocationManager(Context context) {
		device = context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public synchronized void requestLocationUpdates(final LocationListener listener) {
		if (listener == null || device == null || listeners.containsKey(listener)) {
			return;
		}
		final android.location.LocationListener relay = new android.location.LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(location);
			}
		};
		listeners.put(listener, relay);
		Location last = null;
		for (String provider : PROVIDERS) {
			Location known = device.getLastKnownLocation(provider);
			if (known != null && (last == null || known.getTime() > last.getTime())) {
				last = known;
			}
			device.requestLocationUpdates(provider, 0, 0, relay, Looper.getMainLooper());
		}
		final Location first = last;
		if (first != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					relay.onLocationChanged(first);
				}
			});
		}
	}

	public synchronized void removeUpdates(LocationListener listener) {
		android.location.LocationListener relay = listeners.remove(listener);
		if (relay != null) {
			device.removeUpdates(relay);
		}
	}
}
