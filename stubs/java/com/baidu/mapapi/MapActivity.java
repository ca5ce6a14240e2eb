package com.baidu.mapapi;

import android.app.Activity;

/**
 * Stand-in (stubs/) for the map SDK's base activity.
 */
public class MapActivity extends Activity {
	public boolean initMapActivity(BMapManager manager) {
		return true;
	}
}
