/*
 * Supplies the SDK's version as a fixed string constant.
 */
package com.dataeye.database;

public class SdkVersionInfo {

	private static final String SDK_VERSION = "1.0.0";

	public static String getSdkVersion() {
		return SDK_VERSION;
	}
}
