/*
 * On each call, looks up the method's plugin in PluginManager by pluginName. A method is filtered
 * when no plugin is found or isInitialized returns false.
 */
package com.alnoren.sdk.plugin.wanw.pament.filter;

import com.alravio.sdk.plugin.PluginManager;
import com.alravio.sdk.plugin.interfaces.modelinterface.AbstractPaymentPlugin;

/**
 * Filters a method whose payment plugin is not loaded or not initialized.
 */
public final class InitedFilter {
	private final MethodWrapper wrapper;

	public InitedFilter(MethodWrapper wrapper) {
		this.wrapper = wrapper;
	}

	public boolean isFiltered() {
		// Whatever is registered under pluginName must be an AbstractPaymentPlugin for this cast
		// to succeed.
		AbstractPaymentPlugin plugin = (AbstractPaymentPlugin) PluginManager.getInstance(null)
				.getPlugin(wrapper.method.pluginName);
		return plugin == null || !plugin.isInitialized();
	}
}
