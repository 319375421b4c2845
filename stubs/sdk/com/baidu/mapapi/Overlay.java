/*
 * Stand-in for the Baidu map SDK's Overlay, which no registry serves: a layer that a MapView draws
 * over its area and offers taps to.
 */
package com.baidu.mapapi;

import android.graphics.Canvas;

public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** True when the tap was used. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
