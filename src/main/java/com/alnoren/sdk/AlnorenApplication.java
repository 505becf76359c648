/*
 * Application subclass that loads the native library on first class use and runs
 * Alnoren.onApplicationCreate after the base onCreate.
 */
package com.alnoren.sdk;

import android.app.Application;

import com.alravio.sdk.lib.config.SdkConfig;

public class AlnorenApplication extends Application {

    static {
        SdkConfig.loadNativeLibrary();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Alnoren.onApplicationCreate(this);
    }
}
