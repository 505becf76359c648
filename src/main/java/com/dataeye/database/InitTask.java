/*
 * A Runnable that first publishes the application context through Config and then starts the
 * device info collection. Holding the context in a field lets it be posted and run later.
 */
package com.dataeye.database;

import android.content.Context;

/**
 * Starts the SDK on the main thread: keeps the application context and collects the device info.
 */
public class InitTask implements Runnable {

	private final Context context;

	public InitTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		// This is set before the collection starts, so Config.getContext is not null for any code
		// that uses it during the collection.
		Config.context = context.getApplicationContext();
		DCProject.collectDeviceInfo(context);
	}
}
