/*
 * Holds a status and an untyped payload that never change; callers check getStatus and cast
 * getData themselves, since it is a plain Object that may be null.
 */
package com.alravio.sdk.plugin;

/**
 * What a plugin call gave: OK with its data, or ERROR with the cause (often a ServerError).
 */
public final class PluginResult {
	public enum Status {
		OK, ERROR
	}

	private final Status status;
	private final Object data;

	public PluginResult(Status status, Object data) {
		this.status = status;
		this.data = data;
	}

	public Status getStatus() {
		return status;
	}

	public Object getData() {
		return data;
	}
}
