/*
 * Has exactly one of two shapes: a completed exchange has failure null, and a failed one has
 * status -1 and body null. ResponseParser checks failure first.
 */
package com.alravio.sdk.lib.http;

/**
 * What one HTTP exchange gave: the status and body text, or the failure that stopped it.
 */
public final class HttpResponse {
	public final int status;
	public final String body;
	public final Exception failure;

	public HttpResponse(int status, String body) {
		this.status = status;
		this.body = body;
		this.failure = null;
	}

	public HttpResponse(Exception failure) {
		this.status = -1;
		this.body = null;
		this.failure = failure;
	}
}
