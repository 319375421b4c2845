/*
 * Stand-in for the Baidu map SDK's MapView, which no registry serves. No map is rendered: it is a
 * plain View that holds the centre, zoom and overlays it is given, draws the overlays with a flat
 * projection around the centre, and offers a tap to them.
 */
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {

	private static final int MIN_ZOOM = 3;
	private static final int MAX_ZOOM = 19;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private GeoPoint center = new GeoPoint(0, 0);
	private int zoom = 12;
	private float downX;
	private float downY;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** There are no built-in controls to show. */
	public void setBuiltInZoomControls(boolean on) {
	}

	/** Overlays are always drawn: there is no zoom animation. */
	public void setDrawOverlayWhenZooming(boolean on) {
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public int getZoomLevel() {
		return zoom;
	}

	int setZoom(int level) {
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
		invalidate();
		return zoom;
	}

	void setCenter(GeoPoint point) {
		if (point != null) {
			center = point;
			invalidate();
		}
	}

	/** Pixels per degree: a 256-pixel world at zoom 0, doubled at each level. */
	private double pixelsPerDegree() {
		// Latitude here uses the same scale as longitude, unlike the real SDK's Mercator map, so
		// points far from the centre land away from their true pixel.
		return 256.0 * Math.pow(2, zoom) / 360.0;
	}

	public Projection getProjection() {
		return new Projection() {
			@Override
			public Point toPixels(GeoPoint point, Point out) {
				double ppd = pixelsPerDegree();
				int x = (int) Math.round(getWidth() / 2.0
						+ (point.getLongitudeE6() - center.getLongitudeE6()) / 1e6 * ppd);
				int y = (int) Math.round(getHeight() / 2.0
						- (point.getLatitudeE6() - center.getLatitudeE6()) / 1e6 * ppd);
				if (out == null) {
					out = new Point();
				}
				out.set(x, y);
				return out;
			}

			@Override
			public GeoPoint fromPixels(int x, int y) {
				double ppd = pixelsPerDegree();
				int lat = center.getLatitudeE6() + (int) Math.round((getHeight() / 2.0 - y) / ppd * 1e6);
				int lon = center.getLongitudeE6() + (int) Math.round((x - getWidth() / 2.0) / ppd * 1e6);
				return new GeoPoint(lat, lon);
			}
		};
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, false);
		}
	}

	/** A tap (a touch that ends near where it began) is offered to the overlays, topmost first. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			return true;
		// A drag only counts as a tap or nothing: this stub never pans or pinch-zooms, unlike the
		// real MapView.
		case MotionEvent.ACTION_UP:
			float slop = 10 * getResources().getDisplayMetrics().density;
			if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
				GeoPoint point = getProjection().fromPixels((int) event.getX(), (int) event.getY());
				for (int i = overlays.size() - 1; i >= 0; i--) {
					if (overlays.get(i).onTap(point, this)) {
						break;
					}
				}
				performClick();
			}
			return true;
		default:
			return true;
		}
	}
}
