/*
 * Stand-in for the Baidu map SDK's MKLocationManager, which no registry serves. There is no
 * location device, so it only keeps the listeners and never reports a position.
 */
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

public class MKLocationManager {

	private final List<LocationListener> listeners = new ArrayList<LocationListener>();

	MKLocationManager() {
	}

	public synchronized void requestLocationUpdates(LocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeUpdates(LocationListener listener) {
		listeners.remove(listener);
	}
}
