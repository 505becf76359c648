/*
 * Lazily created singleton holding session state. getInstance(Context) must be called once with a
 * context before the settings or the stored properties can be read. Until then, getProperty sees
 * only the run-time map and the still-empty settings. Lookups check three sources in turn: the
 * run-time map, the settings asset, then the PreferenceStore copies written by commit().
 * isLoggedIn and getUserInfo read only the run-time map, so they start empty on every launch.
 */
package com.alravio.sdk.lib.internal;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.alravio.sdk.lib.config.SdkConfig;
import com.alravio.sdk.lib.util.CommonUtils;
import com.alravio.sdk.lib.util.PreferenceStore;
import com.alravio.sdk.reslut.PluginListener;
import com.alravio.sdk.reslut.UserInfo;
import com.alravio.sdk.reslut.UserListener;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The one session of the SDK: the application context, the current activity, the game's listeners,
 * the settings read from the asset alnoren/config.properties and the properties set at run time.
 */
public final class SdkSession {
	public static final String SETTINGS_ASSET = "alnoren/config.properties";
	private static final String STORE_PREFIX = "session_";

	private static SdkSession instance;

	/**
	 * Null until getInstance(Context) gets a context, and getDeviceId needs it set.
	 */
	private Context context;
	private Activity activity;
	private UserListener userListener;
	private PluginListener pluginListener;
	private final Properties settings = new Properties();
	private final Map<String, Object> properties = new HashMap<String, Object>();

	public static synchronized SdkSession getInstance() {
		if (instance == null) {
			instance = new SdkSession();
		}
		return instance;
	}

	/**
	 * Keeps the application context and reads the settings the first time a context is given.
	 */
	public static synchronized SdkSession getInstance(Context context) {
		SdkSession session = getInstance();
		// Only the first non-null context counts and later ones are ignored. A null context leaves
		// the settings unread.
		if (session.context == null && context != null) {
			session.context = context.getApplicationContext();
			String text = AssetReader.getInstance(session.context).readText(SETTINGS_ASSET);
			try {
				// A missing asset gives null text, and StringReader then throws a
				// NullPointerException. So a missing file reaches handleMissingConfig just as a
				// load failure does.
				session.settings.load(new StringReader(text));
			} catch (Exception e) {
				CommonUtils.handleMissingConfig(-1L);
			}
		}
		return session;
	}

	public Context getContext() {
		return context;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public UserListener getUserListener() {
		return userListener;
	}

	public void setUserListener(UserListener listener) {
		userListener = listener;
	}

	public PluginListener getPluginListener() {
		return pluginListener;
	}

	public void setPluginListener(PluginListener listener) {
		pluginListener = listener;
	}

	/**
	 * A property set at run time, else the settings asset's value, else one kept by commit().
	 */
	public synchronized String getProperty(String key) {
		Object value = properties.get(key);
		if (value != null) {
			return String.valueOf(value);
		}
		String setting = settings.getProperty(key);
		// Example: a channel_id not set at run time and absent from the asset gives the stored
		// session_channel_id value. Before a context exists, that last step is skipped and null is
		// returned.
		return setting != null || context == null ? setting : PreferenceStore.get(STORE_PREFIX + key);
	}

	public synchronized void setProperty(String key, Object value) {
		// Values stay as objects, and getProperty turns them into text with String.valueOf.
		properties.put(key, value);
	}

	/**
	 * Keeps the properties set so far in PreferenceStore, so that they last across starts.
	 */
	public synchronized void commit() {
		// Every run-time property is written, with non-string values stored as their
		// String.valueOf text. Nothing is removed for keys that are no longer set.
		for (Map.Entry<String, Object> entry : properties.entrySet()) {
			PreferenceStore.put(STORE_PREFIX + entry.getKey(), String.valueOf(entry.getValue()));
		}
	}

	public void putData(String key, Object value) {
		setProperty(key, value);
	}

	public String getPlatformType() {
		return getProperty("platform_type");
	}

	public String getChannelId() {
		return getProperty("channel_id");
	}

	public String getChannelType() {
		return getProperty("channel_type");
	}

	public String getClientId() {
		return getProperty("client_id");
	}

	public String getClientSecret() {
		return getProperty("client_secret");
	}

	public String getAccessToken() {
		return getProperty("access_token");
	}

	/**
	 * The user that the account plugin stored after fetching the basic info.
	 */
	public synchronized UserInfo getUserInfo() {
		// The value stored under user_basic_info must be a UserInfo or null for this cast to
		// succeed.
		return (UserInfo) properties.get("user_basic_info");
	}

	public boolean isLoggedIn() {
		// Only a value whose text is exactly "true" counts. Boolean.TRUE and "true" both qualify,
		// but "TRUE" does not.
		return "true".equals(String.valueOf(properties.get("logged_in")));
	}

	public String getDeviceId() {
		// Uses ANDROID_ID and falls back to CommonUtils.getDeviceId when it is empty or null.
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return TextUtils.isEmpty(deviceId) ? CommonUtils.getDeviceId(context) : deviceId;
	}

	public boolean isDebugMode() {
		return SdkConfig.debugMode;
	}

	public boolean isUpdateRecheckEnabled() {
		// Unlike isLoggedIn, case does not matter here.
		return "true".equalsIgnoreCase(getProperty("update_recheck"));
	}
}
