/*
 * One-method listener, so it can be given as a lambda or an anonymous class.
 */
package com.alravio.sdk.plugin;

/**
 * Receives the result of an account call of the login plugin.
 */
public interface UserCallback {
	void onResult(PluginResult result);
}
