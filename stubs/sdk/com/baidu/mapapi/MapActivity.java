/*
 * Stand-in for the Baidu map SDK's MapActivity, which no registry serves: a plain Activity that
 * hosts a MapView.
 */
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	/** Nothing to bind: the stand-in MapView needs no engine. */
	public boolean initMapActivity(BMapManager manager) {
		return true;
	}

	protected abstract boolean isRouteDisplayed();
}
