/*
 * Reads the stored paid totals from PaymentDatabaseHelper by methodId and compares total plus this
 * price with the limit. The test-mode switch picks which pair of limits is used, and a null limit
 * skips its check.
 */
package com.alnoren.sdk.plugin.wanw.pament.filter;

import com.alnoren.sdk.plugin.wanw.bean.PaymentMethod;
import com.alnoren.sdk.plugin.wanw.pament.PaymentDatabaseHelper;
import com.alravio.sdk.lib.config.SdkConfig;

/**
 * Filters a method when today's or this month's paid total with the price would pass its day or
 * month limit (the test limits in test mode). A method without a limit is not filtered by it.
 */
public final class LimitFilter {
	private final MethodWrapper wrapper;
	private final float price;

	public LimitFilter(MethodWrapper wrapper, float price) {
		this.wrapper = wrapper;
		this.price = price;
	}

	public boolean isFiltered() {
		PaymentMethod method = wrapper.method;
		Float day = SdkConfig.isTestModel() ? method.testLimitDay : method.limitDay;
		Float month = SdkConfig.isTestModel() ? method.testLimitMonth : method.limitMonth;
		PaymentDatabaseHelper db = PaymentDatabaseHelper.getInstance();
		// Example: limit 30, today's total 25, price 10 gives 35 > 30, so the method is filtered.
		// A sum exactly at the limit passes. The day check runs first and returns before the month
		// is queried.
		if (day != null && db.getTodayTotal(method.methodId) + price > day) {
			return true;
		}
		return month != null && db.getThisMonthTotal(method.methodId) + price > month;
	}
}
