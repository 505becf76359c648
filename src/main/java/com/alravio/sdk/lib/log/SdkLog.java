/*
 * Passes info and debug lines straight to android.util.Log under the caller's tag, with no debug
 * switch.
 */
package com.alravio.sdk.lib.log;

import android.util.Log;

/**
 * Log lines of the public API.
 */
public final class SdkLog {

	public static void i(String tag, String message) {
		Log.i(tag, message);
	}

	public static void d(String tag, String message) {
		Log.d(tag, message);
	}
}
