/*
 * Keeps one manager for the whole process. It reads the plugins setting from SdkSession, creates
 * each listed class through its no-argument constructor, initializes it with the application
 * context and stores it under its name in settings order. All calls lock the instance, so init may
 * be repeated and only adds plugins not loaded yet.
 */
package com.alravio.sdk.plugin;

import android.content.Context;
import android.util.Log;

import com.alravio.sdk.lib.internal.SdkSession;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the plugins that the settings list under "plugins" (name:class, comma separated), each
 * once, and hands them out by name.
 */
public final class PluginManager {
	private static final String TAG = "PluginManager";
	private static PluginManager instance;

	private Context context;
	private final Map<String, PluginBase> plugins = new LinkedHashMap<String, PluginBase>();

	public static synchronized PluginManager getInstance(Context context) {
		if (instance == null) {
			instance = new PluginManager();
		}
		// The first non-null context is kept and later ones are ignored; if init runs before any
		// context is set, it passes null on to SdkSession and the plugins.
		if (instance.context == null && context != null) {
			instance.context = context.getApplicationContext();
		}
		return instance;
	}

	/**
	 * Loads and initializes every listed plugin not loaded yet. Returns false, after logging,
	 * when one cannot be loaded.
	 */
	public synchronized boolean init() {
		String list = SdkSession.getInstance(context).getProperty("plugins");
		if (list == null) {
			Log.e(TAG, "no plugins in the settings");
			return false;
		}
		for (String entry : list.split(",")) {
			// Each entry is trimmed and then split at colons, so " pay:com.x.PayPlugin" gives the
			// name pay and the class com.x.PayPlugin; an entry with no colon fails inside the try
			// and makes init return false.
			String[] nameAndClass = entry.trim().split(":");
			// Names already loaded are skipped, so a repeated init keeps the existing instances.
			if (plugins.containsKey(nameAndClass[0])) {
				continue;
			}
			try {
				PluginBase plugin = (PluginBase) Class.forName(nameAndClass[1]).newInstance();
				plugin.initialize(context);
				// A plugin is stored only after initialize returns; a failure stops the loop but
				// keeps the plugins loaded before it, and a later init tries the rest again.
				plugins.put(nameAndClass[0], plugin);
			} catch (Exception e) {
				Log.e(TAG, "cannot load plugin " + entry, e);
				return false;
			}
		}
		return true;
	}

	public synchronized PluginBase getPlugin(String name) {
		return plugins.get(name);
	}

	/** The loaded plugins, in the order of the settings. */
	public synchronized List<PluginBase> getPlugins() {
		// A copy, so callers may change it without touching the manager's map.
		return new ArrayList<PluginBase>(plugins.values());
	}
}
