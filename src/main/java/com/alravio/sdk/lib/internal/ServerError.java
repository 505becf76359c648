/*
 * Holds an error code and message in public fields whose names match the platform's JSON keys, so
 * Gson writes them back under those keys; toString gives the message alone.
 */
package com.alravio.sdk.lib.internal;

import com.google.gson.Gson;

/**
 * An error answer of the platform ({"err_code":N,"err_msg":"..."}), or one made on this side.
 */
public class ServerError implements JsonBean {
	public int err_code;
	public String err_msg;

	public ServerError(int code, String message) {
		err_code = code;
		err_msg = message;
	}

	public String toJsonStr() {
		return new Gson().toJson(this);
	}

	/**
	 * The message shown to users.
	 */
	@Override
	public String toString() {
		return err_msg;
	}
}
