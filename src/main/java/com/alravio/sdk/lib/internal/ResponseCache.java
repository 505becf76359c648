/*
 * Stores each value under cache_ plus the key, and its expiry time in milliseconds under
 * cache_expiry_ plus the key. get compares that stored expiry with the current clock.
 */
package com.alravio.sdk.lib.internal;

import com.alravio.sdk.lib.util.PreferenceStore;

/**
 * Answers kept for a time, in PreferenceStore so that they last across starts.
 */
public final class ResponseCache {
	private static final ResponseCache instance = new ResponseCache();

	public static ResponseCache getInstance() {
		return instance;
	}

	public void put(String key, String value, long ttlSeconds) {
		PreferenceStore.put("cache_" + key, value);
		// Example: ttlSeconds 60 at time T stores T + 60000. A get at that exact moment still
		// returns the value, because only an expiry earlier than now counts as expired.
		PreferenceStore.put("cache_expiry_" + key, System.currentTimeMillis() + ttlSeconds * 1000L);
	}

	/**
	 * The kept value, or null when there is none or it has expired.
	 */
	public String get(String key) {
		String expiry = PreferenceStore.get("cache_expiry_" + key);
		if (expiry == null || Long.parseLong(expiry) < System.currentTimeMillis()) {
			return null;
		}
		return PreferenceStore.get("cache_" + key);
	}
}
