/*
 * Reads device and app facts from the Android system services and Build fields, and returns each
 * one as a string. Most methods take the caller's Context, but getNetworkType reaches the global
 * Config context instead, so it can only run after InitTask has stored that context. getAppVersion
 * prefers a version saved in the SDK's own preferences over the package's declared versionName.
 */
package com.dataeye.database;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Device facts read from the Android APIs.
 */
public class DeviceInfoUtil {

	public static String getMacAddress(Context context) {
		// The WifiManager is fetched from the application context, not from the caller's context.
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifiManager.getConnectionInfo().getMacAddress();
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	/**
	 * @return width*height in pixels
	 */
	public static String getResolution() {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		// For example, a 1080-pixel-wide, 1920-pixel-high display gives "1080*1920".
		return metrics.widthPixels + "*" + metrics.heightPixels;
	}

	/**
	 * @return the type name of the active network (WIFI, MOBILE...), or "" when there is none
	 */
	public static String getNetworkType() {
		// Unlike its neighbours this takes no Context, so it throws a NullPointerException if
		// Config.context has not been set yet.
		ConnectivityManager connectivityManager = (ConnectivityManager) Config.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo == null ? "" : networkInfo.getTypeName();
	}

	public static String getOperator(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getNetworkOperatorName();
	}

	public static String getIpAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// WifiInfo gives the address as a packed int, and Formatter turns it into dotted-quad
		// text.
		return Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static boolean hasPermissions(Context context, String[] permissions) {
		for (String permission : permissions) {
			// The loop stops at the first permission that is not granted. An empty array grants
			// everything and returns true.
			if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @return the version set through DCProject.setVersion, else the package's versionName
	 */
	public static String getAppVersion(Context context) throws PackageManager.NameNotFoundException {
		// The key DC_APPVERSION is read from the same preferences file that PrefsUtil writes. Both
		// null and "" count as unset.
		String version = context.getSharedPreferences(PrefsUtil.PREFS_NAME, Context.MODE_PRIVATE).getString("DC_APPVERSION", null);
		if (!TextUtils.isEmpty(version)) {
			return version;
		}
		// NameNotFoundException is not caught here, so it passes to the caller.
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}
}
