/*
 * Stand-in for the Baidu map SDK's MapController, which no registry serves: it sets the zoom and
 * centre of its MapView (at once, without animation).
 */
package com.baidu.mapapi;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public int setZoom(int zoom) {
		return mapView.setZoom(zoom);
	}

	public void animateTo(GeoPoint point) {
		mapView.setCenter(point);
	}
}
