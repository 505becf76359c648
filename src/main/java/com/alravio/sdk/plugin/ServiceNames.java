package com.alravio.sdk.plugin;

public interface ServiceNames {

	/**
	 * Key given to PluginManager.getPlugin to obtain the LoginPlugin used for third-party login.
	 */
	String basicService = "basic_service";

}
