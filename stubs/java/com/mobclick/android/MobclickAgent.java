package com.mobclick.android;

import android.content.Context;

/**
 * Stand-in (stubs/) for the analytics SDK: the app reports its screens here, and nothing is sent.
 */
public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
