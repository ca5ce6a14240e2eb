package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in (stubs/) for the map SDK's own-location layer: there is no location device behind it.
 */
public class MyLocationOverlay extends Overlay {
	public MyLocationOverlay(Context context, MapView mapView) {
	}

	public boolean enableMyLocation() {
		return true;
	}

	public void enableCompass() {
	}
}
