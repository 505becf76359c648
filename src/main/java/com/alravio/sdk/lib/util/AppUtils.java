/*
 * Reads facts about the host app and device from Android system services; each helper turns lookup
 * failures into null or false instead of throwing.
 */
package com.alravio.sdk.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class AppUtils {

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// Any exception from the lookup ends here, so callers must handle a null version name.
			return null;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and no active network both count as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** The signature of this application, as PackageUtils.getSignature gives it. */
	public static String getSignature(Context context) {
		return PackageUtils.getSignature(context, context.getPackageName());
	}
}
