/*
 * Handles the server's order-creation reply: it dismisses the loading dialog, stores the parsed
 * Order on the plugin and passes it to the next listener. Parse failures become
 * ResponseParser.PARSE_ERROR.
 */
package com.alravio.sdk.plugin;

import com.alravio.sdk.lib.internal.ResponseListener;
import com.alravio.sdk.lib.internal.ResponseParser;
import com.alravio.sdk.lib.internal.ServerError;
import com.alravio.sdk.plugin.bean.Order;

import org.json.JSONObject;

final class OrderCallback implements ResponseListener {

	final AbstractCooperate cooperate;
	final ResponseListener callback;

	OrderCallback(AbstractCooperate cooperate, ResponseListener callback) {
		this.cooperate = cooperate;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(Object data) {
		try {
			cooperate.loadingDialog.dismiss();
			String jsonData = String.valueOf(data);
			// The reply's string form must be a JSON object whose "result" member holds the order;
			// org.json's getString also returns a nested object as its JSON text.
			JSONObject jsonObject = new JSONObject(jsonData);
			String jsonOrder = jsonObject.getString("result");
			cooperate.order = Order.fromJson(jsonOrder);
			if (callback != null) {
				callback.onSuccess(cooperate.order);
			}
		} catch (Exception e) {
			// An exception thrown by callback.onSuccess also lands here, so the dialog is
			// dismissed again and the same callback then gets PARSE_ERROR.
			e.printStackTrace();
			cooperate.loadingDialog.dismiss();
			if (callback != null) {
				callback.onError(ResponseParser.PARSE_ERROR);
			}
		}
	}

	@Override
	public final void onError(ServerError error) {
		cooperate.loadingDialog.dismiss();
		if (callback != null) {
			callback.onError(error);
		}
	}
}
