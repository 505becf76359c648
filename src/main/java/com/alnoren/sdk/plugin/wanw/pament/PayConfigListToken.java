/*
 * Gson type token for a list of MethodsSyncer.PayConfig that also keeps the PayListCallback
 * creating it.
 */
package com.alnoren.sdk.plugin.wanw.pament;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class PayConfigListToken extends TypeToken<List<MethodsSyncer.PayConfig>> {
	final PayListCallback callback;

	PayConfigListToken(PayListCallback callback) {
		this.callback = callback;
	}
}
