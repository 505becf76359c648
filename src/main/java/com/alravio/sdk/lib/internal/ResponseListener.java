/*
 * Implemented by callers of HttpClient's asynchronous methods. A ServerError result goes to
 * onError, and any other result goes to onSuccess.
 */
package com.alravio.sdk.lib.internal;

/**
 * Receives the outcome of an asynchronous request on the main thread.
 */
public interface ResponseListener {
	void onSuccess(Object data);

	void onError(ServerError error);
}
