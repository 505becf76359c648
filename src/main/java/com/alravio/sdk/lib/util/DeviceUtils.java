/*
 * Reads two device facts from Android system services: the Wi-Fi MAC address, and the SIM carrier
 * as one of the SIM_* numbers.
 */
package com.alravio.sdk.lib.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public final class DeviceUtils {
	public static final int SIM_NONE = 0;
	public static final int SIM_MOBILE = 1;
	public static final int SIM_UNICOM = 2;
	public static final int SIM_TELECOM = 3;

	public static String getMacAddress(Context context) {
		try {
			// Any exception, such as a null manager or null connection info, gives an empty string
			// rather than null.
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The carrier of the SIM as the number that a payment method's supportedSimType lists:
	 * 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 none or other.
	 */
	public static int getSimType(Context context) {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telephony == null ? null : telephony.getSimOperator();
		// No telephony service, or no operator string, gives SIM_NONE before the switch, which
		// would throw on a null String.
		if (operator == null) {
			return SIM_NONE;
		}
		// Matching is on the exact operator string, so 46001 gives SIM_UNICOM, and any code not
		// listed falls through to SIM_NONE.
		switch (operator) {
			case "46000": case "46002": case "46004": case "46007": case "46008":
				return SIM_MOBILE;
			case "46001": case "46006": case "46009":
				return SIM_UNICOM;
			case "46003": case "46005": case "46011":
				return SIM_TELECOM;
			default:
				return SIM_NONE;
		}
	}
}
