/*
 * Process-wide reader of asset text. The first context given to getInstance is kept as its
 * application context, and later contexts are ignored.
 */
package com.alravio.sdk.lib.internal;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads text assets of the application.
 */
public final class AssetReader {
	private static AssetReader instance;

	private final Context context;

	private AssetReader(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized AssetReader getInstance(Context context) {
		if (instance == null) {
			instance = new AssetReader(context);
		}
		return instance;
	}

	/**
	 * The asset's text in UTF-8, or null when it is missing.
	 */
	public String readText(String path) {
		try {
			InputStream in = context.getAssets().open(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// Copies the asset in 4096-byte chunks until read gives no more bytes.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
