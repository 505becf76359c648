/*
 * Sets the session property logged_in to true; nothing in this class clears it.
 */
package com.alravio.sdk.plugin;

import com.alravio.sdk.lib.internal.SdkSession;

/**
 * Marks the session as logged in once a user has signed in.
 */
public final class LoginState {

	public static void onLoggedIn() {
		SdkSession.getInstance().setProperty("logged_in", true);
	}
}
