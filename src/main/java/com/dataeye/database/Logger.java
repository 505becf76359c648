/*
 * Sends the SDK's messages to android.util.Log under the tag "DCStats", at debug, warn, verbose
 * and error levels.
 */
package com.dataeye.database;

import android.util.Log;

public class Logger {

	private static final String TAG = "DCStats";

	public static void debug(String message) {
		Log.d(TAG, message);
	}

	public static void warn(String message) {
		Log.w(TAG, message);
	}

	public static void trace(String message) {
		Log.v(TAG, message);
	}

	public static void logException(String message, Exception e) {
		// The exception is passed along, so Logcat prints its stack trace with the message.
		Log.e(TAG, message, e);
	}
}
