/*
 * Runnable that sends the ids of every payment method in MethodsSyncer.allMethods to the server
 * and hands the response to PayListCallback.
 */
package com.alnoren.sdk.plugin.wanw.pament;

import com.alnoren.sdk.plugin.wanw.bean.PaymentMethod;
import com.alravio.sdk.lib.internal.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 从服务器获取支付列表信息
 */
final class PayListFetcher implements Runnable {

	@Override
	public final void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("payList", joinMethodIds());

		HttpClient.request("GET", "v1/order/get_pay_list", params, 0, null, new PayListCallback(this));
	}

	/**
	 * 用 "_" 拼接所有支付方式的 id
	 */
	private static String joinMethodIds() {
		// Example: method ids 3, 7 and 12 give "3_7_12", and an empty method list gives an empty
		// string.
		StringBuffer sb = new StringBuffer();
		int count = MethodsSyncer.allMethods.size();
		for (int i = 0; i < count; i++) {
			PaymentMethod method = MethodsSyncer.allMethods.get(i);
			sb.append(method.methodId);
			if (i != count - 1)
				sb.append("_");
		}
		return sb.toString();
	}
}
