/*
 * Builds order numbers from the session's client id, the current time and a counter shared by all
 * callers. It also posts filled order requests to the pay server and only logs the outcome,
 * without reporting it back.
 */
package com.alravio.sdk.plugin;

import com.alravio.sdk.lib.internal.HttpClient;
import com.alravio.sdk.lib.internal.ResponseListener;
import com.alravio.sdk.lib.internal.SdkSession;
import com.alravio.sdk.lib.internal.ServerError;
import com.alravio.sdk.lib.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Order numbers made on this side, and orders sent to the pay server after the fact.
 */
public final class OrderHelper {
	private static final String TAG = "OrderHelper";
	/**
	 * The counter is shared and guarded by the class lock; it only grows until reset, so numbers
	 * made in the same millisecond still differ.
	 */
	private static int sequence;

	/** Starts the numbering again, for a new user. */
	public static synchronized void reset() {
		sequence = 0;
	}

	/** The client id, the time to the millisecond and a running number. */
	public static synchronized String generateOrderSn() {
		sequence++;
		// The time part is always 17 digits; the counter is appended without padding, so the
		// number gains a digit after 9, 99 and so on.
		String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
		return SdkSession.getInstance().getClientId() + time + sequence;
	}

	/** Sends the order with its number and type to the pay server. */
	public static void submitOrder(final OrderRequest request) {
		// params must not be null; putting the number and type into it overwrites any order_sn or
		// type keys already there and changes the caller's map.
		request.params.put("order_sn", request.orderSn);
		request.params.put("type", request.type);
		// The listener only logs, so the caller learns nothing of success or failure, and a failed
		// submit is not retried here.
		HttpClient.request("POST", "v1/order/create", request.params, HttpClient.FLAG_PAY, null, new ResponseListener() {
			@Override
			public void onSuccess(Object data) {
				Logger.debug(TAG, "order " + request.orderSn + " submitted");
			}

			@Override
			public void onError(ServerError error) {
				Logger.error(TAG, "order " + request.orderSn + " not submitted: " + error);
			}
		});
	}

	public static final class OrderRequest {
		public String orderSn;
		public Map<String, Object> params;
		public String type;
	}
}
