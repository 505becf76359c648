/*
 * One of the method filters, where true means the method is dropped. extras maps a payConfigKey to
 * that method's config for the item, and a null map filters every method.
 */
package com.alnoren.sdk.plugin.wanw.pament.filter;

import java.util.HashMap;

/**
 * Filters a method for which the item has no entry under the method's payConfigKey.
 */
public final class ExistenceFilter {
	private final MethodWrapper wrapper;
	private final HashMap<String, HashMap<String, Object>> extras;

	public ExistenceFilter(MethodWrapper wrapper, HashMap<String, HashMap<String, Object>> extras) {
		this.wrapper = wrapper;
		this.extras = extras;
	}

	public boolean isFiltered() {
		return extras == null || extras.get(wrapper.method.payConfigKey) == null;
	}
}
