/*
 * Hooks a concrete plugin supplies to AbstractCooperate: the instance searched by reflective
 * calls, the login and charge views, initialization, and the PayMethod that decides whether a
 * server order is created first.
 */
package com.alravio.sdk.plugin;

import android.app.Activity;

import com.alravio.sdk.plugin.bean.Order;

import java.util.Map;

public interface CooperateDelegate {

	AbstractCooperate getChildInstance();

	void onShowLoginView(Activity activity, Map<String, Object> extraParams);

	AbstractCooperate.PayMethod getPayMethod();

	void onShowChargeView(Activity activity, Map<String, String> billInfo,
			Order order);

	void initialize(Activity activity, PayCallback listener);
}
