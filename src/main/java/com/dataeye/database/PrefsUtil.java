/*
 * Writes string values into the private preferences file "dc_prefs", the file that getAppVersion
 * reads.
 */
package com.dataeye.database;

import android.content.Context;

/**
 * Values kept in the SDK's shared preferences.
 */
public class PrefsUtil {

	static final String PREFS_NAME = "dc_prefs";

	public static void putString(String key, String value) {
		// apply saves in the background. Config.context must already be set, or this throws a
		// NullPointerException.
		Config.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}
