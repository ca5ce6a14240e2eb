package com.baidu.mapapi;

/**
 * Stand-in (stubs/) for the map SDK's location manager: there is no location device behind it.
 */
public class MKLocationManager {
	public boolean enableProvider(int provider) {
		return true;
	}

	public boolean disableProvider(int provider) {
		return true;
	}
}
