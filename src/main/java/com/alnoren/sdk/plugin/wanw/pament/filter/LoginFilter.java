/*
 * Drops every method whenever the session is not logged in. The wrapper is not kept, so the method
 * itself plays no part.
 */
package com.alnoren.sdk.plugin.wanw.pament.filter;

import com.alravio.sdk.lib.internal.SdkSession;

/**
 * Filters a method that needs a logged-in user while nobody is logged in.
 */
public final class LoginFilter {

	public LoginFilter(MethodWrapper wrapper) {
	}

	public boolean isFiltered() {
		return !SdkSession.getInstance().isLoggedIn();
	}
}
