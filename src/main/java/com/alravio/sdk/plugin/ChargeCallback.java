/*
 * Continues the charge flow once the server order request finishes. On success it opens the
 * subclass charge view with the Order that OrderCallback passed on. On failure it skips the charge
 * view and reports CODE_PAY_FAIL, with the error's string form, to the PluginListener read from
 * SdkSession.
 */
package com.alravio.sdk.plugin;

import android.app.Activity;

import com.alravio.sdk.lib.internal.ResponseListener;
import com.alravio.sdk.lib.internal.ServerError;
import com.alravio.sdk.lib.internal.SdkSession;
import com.alravio.sdk.plugin.bean.Order;
import com.alravio.sdk.reslut.PayResultCode;
import com.alravio.sdk.reslut.PluginListener;
import com.alravio.sdk.reslut.Result;

import java.util.Map;

final class ChargeCallback implements ResponseListener {

	final AbstractCooperate cooperate;
	final Activity activity;
	final Map params;

	ChargeCallback(AbstractCooperate cooperate, Activity activity,
			Map params) {
		this.cooperate = cooperate;
		this.activity = activity;
		this.params = params;
	}

	@Override
	public final void onSuccess(Object data) {
		// The cast holds because OrderCallback passes the Order it just parsed.
		cooperate.onShowChargeView(activity, params, (Order) data);
	}

	@Override
	public final void onError(ServerError error) {
		PluginListener listener = SdkSession.getInstance().getPluginListener();
		if (listener != null) {
			listener.onFinished(new Result(PayResultCode.CODE_PAY_FAIL, String.valueOf(error)));
		}
	}
}
