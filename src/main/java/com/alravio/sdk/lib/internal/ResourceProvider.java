/*
 * Loads string values and pictures from the app's assets. Folders and XML files are registered
 * first, then load() reads every registered XML file into one name-to-text map, and lookups search
 * that map or the folders in registration order. The shared instance registers the alnoren/user
 * paths and loads once. A provider made with the constructor starts empty and needs its own
 * registration and load() call. A later file overwrites an earlier value that has the same name.
 */
package com.alravio.sdk.lib.internal;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Strings and pictures kept as assets: pictures in registered folders (alnoren/user/drawable/x.png)
 * and values in XML files (alnoren/user/values.xml, <resources><string name="...">...</string>).
 */
public final class ResourceProvider {
	private static ResourceProvider shared;

	private final Context context;
	/**
	 * Each entry ends in a slash, so a file name can be appended directly.
	 */
	private final List<String> drawableDirs = new ArrayList<String>();
	/**
	 * Each pair holds the asset path and the element name to collect from it.
	 */
	private final List<String[]> valuesFiles = new ArrayList<String[]>();
	private final Map<String, String> values = new HashMap<String, String>();

	public ResourceProvider(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * A shared provider loaded with the pictures and strings of alnoren/user.
	 */
	public static synchronized ResourceProvider getInstance(Context context) {
		if (shared == null) {
			shared = new ResourceProvider(context);
			shared.addResourceDir("alnoren/user", new String[]{"drawable"});
			shared.addValuesFiles("alnoren/user", "string", new String[]{"values.xml"});
			shared.load();
		}
		return shared;
	}

	public void addResourceDir(String dir, String[] subDirs) {
		for (String sub : subDirs) {
			drawableDirs.add(dir + "/" + sub + "/");
		}
	}

	/**
	 * Registers value files; load() reads their elements of the given type (for example string).
	 */
	public void addValuesFiles(String dir, String type, String[] files) {
		for (String file : files) {
			valuesFiles.add(new String[]{dir + "/" + file, type});
		}
	}

	public void load() {
		for (String[] file : valuesFiles) {
			try {
				// A missing or malformed file is printed and skipped. Values read from it before
				// the error stay in the map.
				InputStream in = context.getAssets().open(file[0]);
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					// Example: with type "string", the element <string name="ok">OK</string>
					// stores ok → OK. nextText reads the element's text up to its end tag.
					if (event == XmlPullParser.START_TAG && file[1].equals(parser.getName())) {
						String name = parser.getAttributeValue(null, "name");
						values.put(name, parser.nextText());
					}
				}
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String getString(String name) {
		return values.get(name);
	}

	/**
	 * The picture of that file name in the first registered folder that holds it, or null.
	 */
	public Drawable getDrawable(String fileName) {
		for (String dir : drawableDirs) {
			try {
				InputStream in = context.getAssets().open(dir + fileName);
				Drawable drawable = new BitmapDrawable(context.getResources(), in);
				in.close();
				return drawable;
			} catch (Exception ignore) {
			}
		}
		return null;
	}
}
