/*
 * Wraps one PaymentMethod. The field is package-private, so only the filters in this package read
 * it.
 */
package com.alnoren.sdk.plugin.wanw.pament.filter;

import com.alnoren.sdk.plugin.wanw.bean.PaymentMethod;

/**
 * The payment method that the filters judge.
 */
public final class MethodWrapper {
	final PaymentMethod method;

	public MethodWrapper(PaymentMethod method) {
		this.method = method;
	}
}
