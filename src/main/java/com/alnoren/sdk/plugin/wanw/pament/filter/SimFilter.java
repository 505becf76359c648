/*
 * A method passes only when its parsed supported types contain simType exactly. A null array from
 * parseSupportedSimTypes filters the method, and so does an empty one.
 */
package com.alnoren.sdk.plugin.wanw.pament.filter;

/**
 * Filters a method whose supportedSimType does not list the device's SIM type.
 */
public final class SimFilter {
	private final MethodWrapper wrapper;
	private final int simType;

	public SimFilter(MethodWrapper wrapper, int simType) {
		this.wrapper = wrapper;
		this.simType = simType;
	}

	public boolean isFiltered() {
		int[] supported = wrapper.method.parseSupportedSimTypes();
		if (supported != null) {
			for (int type : supported) {
				if (type == simType) {
					return false;
				}
			}
		}
		return true;
	}
}
