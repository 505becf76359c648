/*
 * Probes, without initializing it, whether the com.dataeye.DCAgent class can be loaded, and
 * records the answer in static flags. The public hooks return at once when the class was not
 * found. initialize sets initialized only after a successful probe.
 */
package com.alravio.sdk.plugin;

import android.util.Log;

public class DataEyeProxy {
	private static boolean loaded = false;
	private static boolean initialized = false;
	private static String tag = "DataEyeProxy";

	public static void initialize() {
		if (loadDataEye() && !initialized) {
			initialized = true;
		}
	}

	private static void checkReady() {
		if (!loaded) {
			return;
		}
	}

	public static void onResume() {
		if (!loaded) {
			return;
		}
	}

	public static void onPause() {
		if (!loaded) {
			return;
		}
	}

	public static void onPageStart() {
		if (!loaded) {
			return;
		}
	}

	public static void onPageEnd() {
		if (!loaded) {
			return;
		}
	}

	private static boolean loadDataEye() {
		// Passing false to Class.forName loads the class without running its static initializers.
		// Any Throwable, including NoClassDefFoundError, leaves loaded false.
		try {
			Class.forName("com.dataeye.DCAgent", false,
					DataEyeProxy.class.getClassLoader());
			loaded = true;
			Log.i(tag, "2.0");
		} catch (Throwable e) {
			return loaded;
		}
		return loaded;
	}

	private static void onEventStart() {
		if (!loaded) {
			return;
		}
	}

	private static void onEventEnd() {
		if (!loaded) {
			return;
		}
	}
}
