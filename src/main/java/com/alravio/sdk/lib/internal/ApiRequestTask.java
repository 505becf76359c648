/*
 * Runs one HTTP request built from the stored method, URL, flags and params, parses the response
 * against resultType, and posts an ApiResponseDispatch with the task and the parsed value to
 * HttpClient.handler. The listener is therefore called from that handler, not from the thread that
 * ran the request.
 */
package com.alravio.sdk.lib.internal;

import com.alravio.sdk.lib.http.HttpResponse;

import java.lang.reflect.Type;
import java.util.Map;

final class ApiRequestTask implements Runnable {

	final Map params;
	final ResponseListener callback;
	final String method;
	final String url;
	final int flags;
	final Type resultType;

	ApiRequestTask(String method, String url, int flags, Map params,
			Type resultType, ResponseListener callback) {
		this.method = method;
		this.url = url;
		this.flags = flags;
		this.params = params;
		this.resultType = resultType;
		this.callback = callback;
	}

	@Override
	public final void run() {
		HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder();
		builder.setMethod(method);
		builder.setUrl(HttpClient.RequestBuilder.buildUrl(url, flags));
		builder.setTimeout(flags);
		builder.setParams(params);

		HttpResponse response = builder.build().execute(HttpClient.client);
		Object result = new ResponseParser(response).parse(resultType);

		HttpClient.handler.post(new ApiResponseDispatch(this, result));
	}
}
