/*
 * Stand-in for the Baidu map SDK's Projection, which no registry serves: converts between map
 * points and pixels of the MapView.
 */
package com.baidu.mapapi;

import android.graphics.Point;

public interface Projection {

	/** The pixel of the point, put into out when it is not null. */
	Point toPixels(GeoPoint point, Point out);

	GeoPoint fromPixels(int x, int y);
}
