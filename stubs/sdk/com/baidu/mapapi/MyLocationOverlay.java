/*
 * Stand-in for the Baidu map SDK's MyLocationOverlay, which no registry serves. There is no
 * compass; while enabled it draws the device's last known position (GPS or network, from
 * android.location.LocationManager) as a dot.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;

public class MyLocationOverlay extends Overlay {

	private final LocationManager device;
	private boolean enabled;

	public MyLocationOverlay(Context context, MapView mapView) {
		device = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public boolean enableMyLocation() {
		enabled = true;
		return true;
	}

	public void disableMyLocation() {
		enabled = false;
	}

	public boolean enableCompass() {
		return false;
	}

	public void disableCompass() {
	}

	/** The device's last known position while enabled, or null. */
	public GeoPoint getMyLocation() {
		Location last = null;
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			Location known = enabled && device != null ? device.getLastKnownLocation(provider) : null;
			if (known != null && (last == null || known.getTime() > last.getTime())) {
				last = known;
			}
		}
		return last == null ? null : new GeoPoint((int) (last.getLatitude() * 1e6), (int) (last.getLongitude() * 1e6));
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		GeoPoint me = getMyLocation();
		if (me != null && !shadow) {
			Point p = mapView.getProjection().toPixels(me, null);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.BLUE);
			canvas.drawCircle(p.x, p.y, 8 * mapView.getResources().getDisplayMetrics().density, paint);
		}
	}
}
