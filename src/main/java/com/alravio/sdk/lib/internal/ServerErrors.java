/*
 * Shares one ServerError per failure found locally; their fields are public, so a change to one is
 * seen by every user.
 */
package com.alravio.sdk.lib.internal;

/**
 * Errors made on this side, with negative codes so they never equal a server's err_code.
 */
public final class ServerErrors {
	public static final ServerError INVALID_RESPONSE = new ServerError(-1, "Invalid response from server");
	public static final ServerError NETWORK_ERROR = new ServerError(-2, "Network error, please try again");
}
