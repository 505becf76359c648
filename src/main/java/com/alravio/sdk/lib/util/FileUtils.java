/*
 * Reads and writes whole files as byte arrays, and reports failure through null or false instead
 * of throwing exceptions.
 */
package com.alravio.sdk.lib.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class FileUtils {

	/**
	 * The file's text in UTF-8, or null when it cannot be read.
	 */
	public static String readFile(File file) {
		try {
			FileInputStream in = new FileInputStream(file);
			// The buffer is sized from file.length() at the start; the loop is needed because read
			// may return fewer bytes than asked, and at end of stream it stops early and decodes
			// only the bytes read.
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			in.close();
			return new String(data, 0, read, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Writes the bytes, creating the folders; returns false when that fails.
	 */
	public static boolean write(File file, byte[] data) {
		try {
			// A file with no parent folder makes getParentFile null; the catch turns that into
			// false.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
			return true;
		} catch (Exception e) {
			Logger.error("FileUtils", "cannot write " + file, e);
			return false;
		}
	}
}
