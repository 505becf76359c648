/*
 * Each call builds a new Handler on the main Looper, so anything posted to it runs on the main
 * thread.
 */
package com.dataeye.database;

import android.os.Handler;
import android.os.Looper;

public class MainThread {

	public static Handler getHandler() {
		return new Handler(Looper.getMainLooper());
	}
}
