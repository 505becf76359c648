/*
 * Sends a POST whose URL and timeout are both derived from flags and whose body is the raw bytes
 * under the given content type. The response is parsed with no result type.
 */
package com.alravio.sdk.lib.internal;

import com.alravio.sdk.lib.http.HttpResponse;

final class PostRequestTask implements Runnable {

	final String contentType;
	final byte[] body;
	final ResponseListener callback;
	final String url;
	final int flags;

	PostRequestTask(String url, int flags, String type, byte[] body,
			ResponseListener callback) {
		this.url = url;
		this.flags = flags;
		this.contentType = type;
		this.body = body;
		this.callback = callback;
	}

	@Override
	public final void run() {
		HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder();
		builder.setMethod("POST");
		builder.setUrl(HttpClient.RequestBuilder.buildUrl(url, flags));
		builder.setTimeout(flags);
		builder.setBody(contentType, body);

		HttpResponse response = builder.build().execute(HttpClient.client);
		Object result = new ResponseParser(response).parse(null);

		// The request and parsing run even without a callback; only the dispatch is skipped, so a
		// post with no listener still reaches the server.
		if (callback != null) {
			HttpClient.handler.post(new PostResponseDispatch(this, result));
		}
	}
}
