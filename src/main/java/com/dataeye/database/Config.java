/*
 * Process-wide static settings, plus the application context that the other helpers in this
 * package read through getContext.
 */
package com.dataeye.database;

import android.content.Context;

/**
 * SDK settings and the context the SDK was started with.
 */
public class Config {

	/** When true, no device ids (mac, imei) are collected. */
	public static boolean limitDeviceId = false;

	/** Where the channel comes from: 0 the manifest, 1 a file, 2 the APK. */
	public static int channelSource = 0;

	/** Set by InitTask. */
	static Context context;

	/**
	 * Returns null until InitTask.run has assigned the field, and callers such as getNetworkType
	 * and PrefsUtil.putString dereference it without checking.
	 */
	public static Context getContext() {
		return context;
	}
}
