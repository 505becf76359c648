/*
 * Small shared helpers: reporting a missing config asset through Logger, and a device id made once
 * and then kept through PreferenceStore.
 */
package com.alravio.sdk.lib.util;

import android.content.Context;

import java.util.UUID;

public final class CommonUtils {
	private static final String TAG = "CommonUtils";

	/**
	 * Reports that a required config asset is missing or unreadable.
	 */
	public static void handleMissingConfig(long code) {
		Logger.error(TAG, "a required config asset is missing (" + code + ")");
	}

	/**
	 * A random id made once and kept, for devices without ANDROID_ID.
	 */
	public static synchronized String getDeviceId(Context context) {
		// The class lock makes this read-then-store one step, so two first calls cannot each store
		// a different UUID.
		String id = PreferenceStore.get("device_id");
		if (id == null) {
			id = UUID.randomUUID().toString();
			PreferenceStore.put("device_id", id);
		}
		return id;
	}
}
