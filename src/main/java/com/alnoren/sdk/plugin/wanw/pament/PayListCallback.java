/*
 * Receives the pay-list response, extracts result.pay_list, checks that it parses as a PayConfig
 * list, then stores it and reloads priorities through MethodsSyncer.
 */
package com.alnoren.sdk.plugin.wanw.pament;

import com.google.gson.Gson;
import com.alravio.sdk.lib.internal.ResponseListener;
import com.alravio.sdk.lib.internal.ServerError;

import org.json.JSONObject;

final class PayListCallback implements ResponseListener {

	final PayListFetcher fetcher;

	PayListCallback(PayListFetcher fetcher) {
		this.fetcher = fetcher;
	}

	/**
	 * Errors are ignored, so the previously stored config stays in use.
	 */
	@Override
	public final void onError(ServerError serverError) {

	}

	@Override
	public final void onSuccess(Object result) {
		try {
			String payListJson = new JSONObject(String.valueOf(result)).getJSONObject("result").getString("pay_list");
			Gson gson = new Gson();
			// The parsed value is discarded; a malformed list throws here and skips the write
			// below.
			gson.fromJson(payListJson, new PayConfigListToken(this).getType());
			MethodsSyncer.writeConfig(payListJson);
			MethodsSyncer.loadPriorities();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
