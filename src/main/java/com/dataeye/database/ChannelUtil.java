/*
 * Finds the channel name in one of two places: the name of an entry inside the installed APK, or
 * the first line of a text file in the app's files directory. Both methods return "" rather than
 * throwing, and they log a warning on an I/O failure.
 */
package com.dataeye.database;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {

	private static final String APK_CHANNEL_PREFIX = "META-INF/dc_channel_";
	private static final String CHANNEL_FILE = "dc_channel.txt";

	/**
	 * @return the name of the APK entry META-INF/dc_channel_&lt;channel&gt; without its prefix, or ""
	 */
	public static String getChannelFromApk(Context context) {
		// sourceDir is the path of the installed APK, and try-with-resources closes the zip on
		// every return path.
		try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
			Enumeration<? extends ZipEntry> entries = apk.entries();
			while (entries.hasMoreElements()) {
				String name = entries.nextElement().getName();
				if (name.startsWith(APK_CHANNEL_PREFIX)) {
					// The first matching entry wins, so "META-INF/dc_channel_abc" gives "abc", and
					// an entry named exactly the prefix gives "".
					return name.substring(APK_CHANNEL_PREFIX.length());
				}
			}
		} catch (IOException e) {
			Logger.warn("Read channel from apk fail: " + e.getMessage());
		}
		return "";
	}

	/**
	 * @return the first line of dc_channel.txt in the app's files directory, trimmed, or ""
	 */
	public static String getChannelFromFile(Context context) {
		// A missing file raises FileNotFoundException, which is an IOException, so it also ends in
		// "". An empty file gives a null first line and so returns "".
		try (BufferedReader reader = new BufferedReader(new FileReader(new File(context.getFilesDir(), CHANNEL_FILE)))) {
			String line = reader.readLine();
			return line == null ? "" : line.trim();
		} catch (IOException e) {
			Logger.warn("Read channel from file fail: " + e.getMessage());
			return "";
		}
	}
}
