/*
 * Stand-in for the Baidu map SDK's LocationListener, which no registry serves: told of each new
 * position by MKLocationManager.
 */
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {

	void onLocationChanged(Location location);
}
