/*
 * Issues a plain GET to the URL exactly as given, with no buildUrl or timeout step. It parses the
 * response with the no-argument parse and posts a GetResponseDispatch to HttpClient.handler for
 * delivery.
 */
package com.alravio.sdk.lib.internal;

import com.alravio.sdk.lib.http.HttpResponse;

final class GetRequestTask implements Runnable {

	final String url;
	final ResponseListener callback;

	GetRequestTask(String url, ResponseListener callback) {
		this.url = url;
		this.callback = callback;
	}

	@Override
	public final void run() {
		HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder();
		builder.setMethod("GET");
		builder.setUrl(url);

		HttpResponse response = builder.build().execute(HttpClient.client);
		Object result = new ResponseParser(response).parse();

		HttpClient.handler.post(new GetResponseDispatch(this, result));
	}
}
