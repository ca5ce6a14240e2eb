package com.baidu.mapapi;

/**
 * Stand-in (stubs/) for the map SDK's controller: no map is rendered, so nothing moves.
 */
public class MapController {
	public int setZoom(int level) {
		return level;
	}

	public void animateTo(GeoPoint point) {
	}
}
