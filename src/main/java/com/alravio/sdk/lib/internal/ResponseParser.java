/*
 * Checks one HttpResponse in a fixed order: transport failure, then JSON shape, then err_code,
 * then the requested type. parseString builds on parse by asking for a JsonObject. Errors are
 * returned as ServerError values and never thrown, so callers test the class of the returned
 * object.
 */
package com.alravio.sdk.lib.internal;

import com.alravio.sdk.lib.http.HttpResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * Turns a platform answer into what the caller asked for. Success is {"err_code":0,"result":...};
 * any other err_code becomes a ServerError, a body that is not such JSON PARSE_ERROR, and no answer
 * a network error.
 */
public final class ResponseParser {
	/**
	 * These are single shared instances, so callers may compare a result with == to tell them
	 * apart.
	 */
	public static final ServerError PARSE_ERROR = new ServerError(-3, "Unable to read the server's answer");
	public static final ServerError EMPTY_ERROR = new ServerError(-4, "The server's answer is empty");

	private final HttpResponse response;

	public ResponseParser(HttpResponse response) {
		this.response = response;
	}

	public Object parse() {
		return parse((Type) null);
	}

	/**
	 * With no type the whole body text is returned; with a type, "result" parsed by Gson.
	 */
	public Object parse(Type type) {
		if (response.failure != null) {
			return ServerErrors.NETWORK_ERROR;
		}
		JsonObject root;
		try {
			root = JsonParser.parseString(response.body).getAsJsonObject();
			// A missing err_code throws here and so gives PARSE_ERROR, as does a body that is not
			// a JSON object.
			int code = root.get("err_code").getAsInt();
			if (code != 0) {
				JsonElement message = root.get("err_msg");
				// Example: {"err_code":1002,"err_msg":null} gives ServerError(1002, ""), the same
				// as when err_msg is absent.
				return new ServerError(code, message == null || message.isJsonNull() ? "" : message.getAsString());
			}
			if (type == null) {
				return response.body;
			}
			// A missing "result" element gives null, not an error.
			return new Gson().fromJson(root.get("result"), type);
		} catch (Exception e) {
			return PARSE_ERROR;
		}
	}

	/**
	 * The string under key in "result", or null when the answer is an error or lacks it.
	 */
	public String parseString(String key) {
		Object result = parse(JsonObject.class);
		if (!(result instanceof JsonObject)) {
			return null;
		}
		JsonElement value = ((JsonObject) result).get(key);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}
}
