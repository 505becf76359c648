/*
 * Issues a plain GET and uses parseString to pull the string stored under key from the response.
 * It then posts a GetStringResponseDispatch, which treats a null string as failure.
 */
package com.alravio.sdk.lib.internal;

import com.alravio.sdk.lib.http.HttpResponse;

final class GetStringRequestTask implements Runnable {

	final String url;
	final String key;
	final ResponseListener callback;

	GetStringRequestTask(String url, String key, ResponseListener callback) {
		this.url = url;
		this.key = key;
		this.callback = callback;
	}

	@Override
	public final void run() {
		HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder();
		builder.setMethod("GET");
		builder.setUrl(url);

		HttpResponse response = builder.build().execute(HttpClient.client);
		String result = new ResponseParser(response).parseString(key);

		HttpClient.handler.post(new GetStringResponseDispatch(this, result));
	}
}
