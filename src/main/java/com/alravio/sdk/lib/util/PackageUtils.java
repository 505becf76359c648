/*
 * Queries the package manager about any package by name; every failure becomes false or null.
 */
package com.alravio.sdk.lib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

public final class PackageUtils {

	public static boolean isInstalled(Context context, String packageName) {
		try {
			// The lookup throws when the package is absent, so reaching the next line means it is
			// installed.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * The hex MD5 of the package's first signature, or null when it is not installed or unsigned.
	 */
	public static String getSignature(Context context, String packageName) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			// Only signatures[0] is hashed; a null or empty array throws into the catch and gives
			// null.
			byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Each byte becomes two lowercase hex digits, so the 16-byte MD5 gives 32
				// characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
