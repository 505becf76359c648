/*
 * Asks AppUtils about the network on every call, using the given context. The wrapper is not kept,
 * so every method gets the same answer.
 */
package com.alnoren.sdk.plugin.wanw.pament.filter;

import android.content.Context;

import com.alravio.sdk.lib.util.AppUtils;

/**
 * Filters a method that needs the network while there is none.
 */
public final class NetworkFilter {
	private final Context context;

	public NetworkFilter(MethodWrapper wrapper, Context context) {
		this.context = context;
	}

	public boolean isFiltered() {
		return !AppUtils.isNetworkAvailable(context);
	}
}
