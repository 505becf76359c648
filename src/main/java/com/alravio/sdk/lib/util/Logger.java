/*
 * Wraps android.util.Log with one debug switch for the whole process; warn and error always log,
 * and debug logs only after setDebug(true).
 */
package com.alravio.sdk.lib.util;

import android.util.Log;

/**
 * Log lines of the SDK; debug lines only while debugging is on.
 */
public final class Logger {
	/**
	 * Static and false by default, so debug lines are dropped until setDebug is called.
	 */
	private static boolean debug;

	public static void setDebug(boolean on) {
		debug = on;
	}

	public static void debug(String tag, String message) {
		if (debug) {
			Log.d(tag, message);
		}
	}

	public static void warn(String tag, String message) {
		Log.w(tag, message);
	}

	public static void error(String tag, String message) {
		Log.e(tag, message);
	}

	public static void error(String tag, String message, Throwable e) {
		Log.e(tag, message, e);
	}
}
