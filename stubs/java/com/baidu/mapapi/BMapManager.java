package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in (stubs/) for the map SDK's manager: no map engine or location device runs behind it.
 */
public class BMapManager {
	private final MKLocationManager locationManager = new MKLocationManager();

	public BMapManager(Context context) {
	}

	public boolean init(String key) {
		return true;
	}

	public boolean start() {
		return true;
	}

	public boolean stop() {
		return true;
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}
}
