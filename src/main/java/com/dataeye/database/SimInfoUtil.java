/*
 * Reads the SIM serial number and the subscriber id together. When the system refuses the read, it
 * logs a warning and returns null instead of throwing.
 */
package com.dataeye.database;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimInfoUtil {

	/**
	 * @return the SIM serial number (ICCID) and the subscriber id (IMSI), or null when they may not be read
	 */
	public static String[] getSimInfo(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// Both values are read inside one try, so a refusal on either one loses both. Either
			// entry can also be null when the service has no value for it.
			return new String[] { telephonyManager.getSimSerialNumber(), telephonyManager.getSubscriberId() };
		} catch (SecurityException e) {
			Logger.warn("Read sim info fail: " + e.getMessage());
			return null;
		}
	}
}
