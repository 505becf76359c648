/*
 * Follows the ApiRequestTask flow with one extra step: a duration is handed to the builder through
 * setDuration. It builds method, URL, timeout and params from the fields, parses into resultClass
 * and posts a TimedResponseDispatch to HttpClient.handler.
 */
package com.alravio.sdk.lib.internal;

import com.alravio.sdk.lib.http.HttpResponse;

import java.util.Map;

final class TimedRequestTask implements Runnable {

	final Map params;
	final ResponseListener callback;
	final String method;
	final String url;
	final int flags;
	/**
	 * Being a Class rather than a Type, this target cannot express a parameterized result such as
	 * a generic list.
	 */
	final Class resultClass;
	final int durationMillis;

	TimedRequestTask(String method, String url, int flags, Map params,
			int durationMillis, Class resultClass, ResponseListener callback) {
		this.method = method;
		this.url = url;
		this.flags = flags;
		this.params = params;
		this.durationMillis = durationMillis;
		this.resultClass = resultClass;
		this.callback = callback;
	}

	@Override
	public final void run() {
		HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder();
		builder.setMethod(method);
		builder.setUrl(HttpClient.RequestBuilder.buildUrl(url, flags));
		builder.setTimeout(flags);
		builder.setParams(params);
		builder.setDuration(durationMillis);

		HttpResponse response = builder.build().execute(HttpClient.client);
		Object result = new ResponseParser(response).parse(resultClass);

		HttpClient.handler.post(new TimedResponseDispatch(this, result));
	}
}
