/*
 * Collects the IMEI of every phone slot the TelephonyManager reports. It keeps only the non-empty
 * values, and it stops quietly with a warning when the read is refused.
 */
package com.dataeye.database;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ImeiUtil {

	/**
	 * @return the IMEI of each phone slot that has one; empty when they may not be read
	 */
	public static List<String> getImeiList(Context context) {
		List<String> imeis = new ArrayList<>();
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// Slots run from 0 to getPhoneCount minus one, so a device with two slots asks for
			// slots 0 and 1.
			for (int slot = 0; slot < telephonyManager.getPhoneCount(); slot++) {
				String imei = telephonyManager.getImei(slot);
				// Null or empty IMEIs are skipped, so the list may be shorter than the number of
				// slots.
				if (!TextUtils.isEmpty(imei)) {
					imeis.add(imei);
				}
			}
		} catch (SecurityException e) {
			Logger.warn("Read imei fail: " + e.getMessage());
		}
		return imeis;
	}
}
