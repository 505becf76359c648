/*
 * Describes the configuration of one payment method: its plugin name, flags that choose which
 * filters and order steps apply, supported SIM types, local spending limits and icons. Instances
 * sort by priority with the lowest value first. They count as equal by methodId alone, so list
 * removal and hash lookups treat two entries with the same methodId as one.
 */
package com.alnoren.sdk.plugin.wanw.bean;

import android.text.TextUtils;

/**
 * 支付方式配置项
 */
public final class PaymentMethod implements Comparable {
	public String													pluginName;
	public String													description;
	public int														priority;
	public int														methodId;
	public String													methodLabel;
	public String													payConfigKey;
	public boolean													needUserLogin;
	public boolean													needGenerateOrder;
	public boolean													needCreateOrderFromServer;
	public boolean													needCreateOrderAfterPaid;
	public boolean													needRelatedApk;
	public boolean													needSimFilter;
	public boolean													needNetworkFilter;
	public boolean													needInitedFilter;
	public boolean													needSmsFilter;
	public boolean													needLoginFilter;
	public boolean													needSelfFilter;
	/**
	 * A comma-separated list of integer SIM type codes, read through parseSupportedSimTypes.
	 */
	public String													supportedSimType;
	public boolean													addIfNoMethods;
	public String													relatedApkPackage;
	public boolean													showPaidNotify;
	/**
	 * PayConfigParser sets this true unless the config value is false or 0.
	 */
	public boolean													enabled;
	/** 本地限制每天 **/
	public Float													limitDay;
	/** 本地限制每月 **/
	public Float													limitMonth;
	/** 测试限制每天 **/
	public Float													testLimitDay;
	/** 测试限制每月 **/
	public Float													testLimitMonth;

	public String													iconNormal;
	public String													iconOnClick;

	@Override
	public final int compareTo(Object another) {
		// Sorts in ascending priority: with priorities 1 and 5, 1 - 5 = -4, so priority 1 comes
		// first.
		PaymentMethod method = (PaymentMethod) another;
		return (priority - method.priority);
	}

	@Override
	public final boolean equals(Object obj) {
		if ((obj != null) && (obj instanceof PaymentMethod)) {
			if (methodId == ((PaymentMethod) obj).methodId) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Derived from methodId alone, so it agrees with equals: equal methodIds give the same
		// string and therefore the same hash.
		return String.valueOf(methodId + 32).hashCode();
	}

	/**
	 * @return 返回解析后的 supportedSimType（sim卡类型）
	 */
	public final int[] parseSupportedSimTypes() {
		// Returns null when the text is empty or holds no numbers. Otherwise each comma-separated
		// piece is trimmed and blank pieces are skipped, so "1, 2,,3" yields {1, 2, 3}. A
		// non-numeric piece makes Integer.valueOf throw NumberFormatException.
		if (!TextUtils.isEmpty(supportedSimType)) {
			String[] simTypes = supportedSimType.split(",");
			if (simTypes != null && simTypes.length > 0) {
				int simType;
				int[] simTypesArr = new int[simTypes.length];
				int count = 0;
				for (String type : simTypes) {
					if (!TextUtils.isEmpty(type = type.trim())) {
						simType = Integer.valueOf(type);
						simTypesArr[count++] = simType;
					}
				}
				if (count > 0) {
					int[] supportedSimTypes = new int[count];
					// Cuts the buffer down to the count actually filled, because blank pieces
					// leave unused slots at the end.
					System.arraycopy(simTypesArr, 0, supportedSimTypes, 0, supportedSimTypes.length);
					return supportedSimTypes;
				}
			}
		}
		return null;
	}

	/**
	 * 按照priority比较
	 */
	private int compareByPriority(PaymentMethod method) {
		return (priority - method.priority);
	}
}
