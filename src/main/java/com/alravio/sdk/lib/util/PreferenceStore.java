/*
 * Keeps string values in one private SharedPreferences file, reached through SdkSession's context
 * on every call, so the session must hold a context before any use.
 */
package com.alravio.sdk.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alravio.sdk.lib.internal.SdkSession;

/**
 * Values kept across starts, in the shared preferences of the session's context.
 */
public final class PreferenceStore {
	private static final String NAME = "alnoren_store";

	private static SharedPreferences preferences() {
		return SdkSession.getInstance().getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void put(String key, String value) {
		// apply writes to disk in the background, but the in-memory values change at once, so a
		// get right after sees the value.
		preferences().edit().putString(key, value).apply();
	}

	public static void put(String key, long value) {
		// Longs are stored as their decimal string; callers read them back with get and parse
		// them.
		put(key, String.valueOf(value));
	}

	/** The kept value, or null. */
	public static String get(String key) {
		return preferences().getString(key, null);
	}
}
