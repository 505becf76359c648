/*
 * Keeps process-wide SDK settings in static fields: the debug flag, the platform code and the
 * three base URLs. loadConfig first checks that a given package is installed and has an expected
 * signature. Only if it does, and a config file exists, does it decrypt that file, parse it with
 * Gson into InitConfig and pass the values to applyPlatform; in every other case release values
 * are applied. The static initializers create the config directory and the cipher when the class
 * is first used, so both are ready before loadConfig runs. loadNativeLibrary is separate and loads
 * a native library at most once per process.
 */
package com.alravio.sdk.lib.config;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.alravio.sdk.lib.util.StringCipher;
import com.alravio.sdk.lib.util.Logger;
import com.alravio.sdk.lib.util.FileUtils;
import com.alravio.sdk.lib.util.PackageUtils;

import java.io.File;

public final class SdkConfig {
    public static final int PLATFORM_RELEASE = 1;
    private static final int PLATFORM_SANDBOX = 2;
    private static final int PLATFORM_TEST = 3;

    private static boolean initialized = false;

    private static String TAG = "GlobalConfig";

    /**
     * Synchronized so that concurrent callers cannot both pass the initialized check.
     */
    public static synchronized void loadNativeLibrary() {
        Log.i(TAG, "initLibrary");
        long t = System.currentTimeMillis();
        if (initialized) {
            return;
        }

        // The flag is set before the load is tried, so a failed load is logged and never retried.
        initialized = true;
        try {
            System.loadLibrary("megjb");
            Log.i(TAG, "load megjb ok");
        } catch (Throwable e) {
            Log.w(TAG, "megjb.so not found!");
        }
        long after = System.currentTimeMillis();
        Log.i(TAG, "load megjb:" + (after - t));
    }

    /**
     * Starts true and stays true until loadConfig runs; applyPlatform overwrites it on both
     * branches.
     */
    public static boolean debugMode = true;
    public static int platform = PLATFORM_RELEASE;
    
    public static String payBaseUrl = ApiEndpoints.PAY_URL;
    public static String apiBaseUrl = ApiEndpoints.API_URL;
    public static String openBaseUrl = ApiEndpoints.OPEN_URL;
    
    
    
    private static boolean testModel = false;

    public static boolean isEnabled() {
    	return true;
    }
    
	public static boolean isTestModel() {
		return testModel;
	}
	
	/**
	 * Call this before reading the URL fields, because until then they hold the release defaults
	 * and debugMode is still true.
	 */
	public static void loadConfig(Context context) {
		StringBuilder k = new StringBuilder("c");
		k.append("o");
		k.append("m.bo");
		k.append("y");
		k.append("s");
		k.append("p");
		k.append(".");
		k.append("sdk.c");
		k.append("on");
		k.append("fi");
		k.append("g");
		String EncryptKey = k.toString();
		
        // The same assembled name is used for both the install check and the signature lookup, and
        // the signature is compared as a string with the value built below.
        boolean result = PackageUtils.isInstalled(context, EncryptKey);
        String encryptCode = PackageUtils.getSignature(context, EncryptKey);
        StringBuilder p = new StringBuilder("2d33");
        p.append("1e");
        p.append("b93");
        p.append("a0");
        p.append("87");
        p.append("a4");
        p.append("d97");
        p.append("97");
        p.append("5ca");
        p.append("a38ebb45");
        p.append("9");

        String PATH = p.toString();

        // The local config file is only read when the package check passes.
        File configFile = new File(configDir, CONFIG_FILE_NAME);
        // Reading the file requires all three checks to pass; if any one fails, the else branch
        // applies release settings with debug off.
        if (result && PATH.equals(encryptCode) && configFile.exists()) {
            boolean debug_version = false;
            // These locals shadow the static fields and keep release, non-debug defaults if the
            // file cannot be read, decrypted or parsed.
            int platform = PLATFORM_RELEASE;
            try {
            	String cfgEncrypt = FileUtils.readFile(configFile);
            	String cfg = preferences.decrypt(cfgEncrypt);
            	InitConfig conf = new Gson().fromJson(cfg, InitConfig.class);

                if (conf != null) {
                    platform = conf.pf;
                    debug_version = conf.debug_version;
                    // testModel is the only field written here directly; applyPlatform only logs
                    // it.
                    testModel = conf.isTestModel;
                }
            } catch (Exception e) {
            }

            applyPlatform(debug_version, platform);
        } else {
            applyPlatform(false, 1);
        }
	}
	
    /**
     * Sets the URLs from the platform code but stores the raw code. For example, if pf is 7, or is
     * missing from the JSON (which gives 0), the release URLs are used while platform holds 7 or
     * 0.
     */
    private static void applyPlatform(boolean debug_version, int platform) {
        debugMode = debug_version;
        Logger.setDebug(debug_version);

        switch (platform) {
            default:
            case PLATFORM_RELEASE:
                payBaseUrl = ApiEndpoints.PAY_URL;
                apiBaseUrl = ApiEndpoints.API_URL;
                openBaseUrl = ApiEndpoints.OPEN_URL;

                break;
            case PLATFORM_TEST:

                payBaseUrl = ApiEndpoints.PAY_TEST_URL;
                apiBaseUrl = ApiEndpoints.API_TEST_URL;
                openBaseUrl = ApiEndpoints.OPEN_TEST_URL;

                break;
            case PLATFORM_SANDBOX:

                payBaseUrl = ApiEndpoints.PAY_SANDBOX_URL;
                apiBaseUrl = ApiEndpoints.API_SANDBOX_URL;
                openBaseUrl = ApiEndpoints.OPEN_SANDBOX_URL;

                break;
        }
        SdkConfig.platform = platform;
        Log.i("GlobalConfig", "current platform:" + platform + "     debug:" + debug_version + "   testModel:" + testModel);
    }

    /**
     * Selects the URLs the same way applyPlatform does, but does not touch the debug flag or the
     * logger.
     */
    private static void setPlatform(int plat) {
        switch (plat) {
            default:
            case PLATFORM_RELEASE:
                payBaseUrl = ApiEndpoints.PAY_URL;
                apiBaseUrl = ApiEndpoints.API_URL;
                openBaseUrl = ApiEndpoints.OPEN_URL;
                break;
            case PLATFORM_TEST:
                payBaseUrl = ApiEndpoints.PAY_TEST_URL;
                apiBaseUrl = ApiEndpoints.API_TEST_URL;
                openBaseUrl = ApiEndpoints.OPEN_TEST_URL;
                break;
            case PLATFORM_SANDBOX:
                payBaseUrl = ApiEndpoints.PAY_SANDBOX_URL;
                apiBaseUrl = ApiEndpoints.API_SANDBOX_URL;
                openBaseUrl = ApiEndpoints.OPEN_SANDBOX_URL;
                break;
        }
        SdkConfig.platform = plat;
    }

    private static final String CONFIG_FILE_NAME = "config.data";

    public static final String configDir;
    static {
    	// Runs at class initialization; mkdirs is called only when the path is missing or is not a
    	// directory, and its result is ignored.
    	configDir = Environment.getExternalStorageDirectory().getPath() + "/.alnoren/";
    	File file = new File(configDir);
    	if (!file.exists() || !file.isDirectory()) {
    		file.mkdirs();
    	}
    }
    
    private static StringCipher preferences;
    static {
    	preferences = new StringCipher("alnoren_config");
    }
}
