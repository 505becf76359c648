/*
 * Passes the host's lifecycle events out to every plugin that PluginManager holds. Each method
 * walks the current plugin list in list order and calls only the plugins that implement the
 * matching interface. Restart, stop and destroy become start(), stop() and release(), and the
 * activity is not passed on to them. onAppInit also initializes the platform plugin after the
 * plugin loop, so the platform type must already be readable from SdkSession when it runs. A new
 * intent goes to no plugin.
 */
package com.alnoren.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alravio.sdk.lib.internal.SdkSession;
import com.alravio.sdk.plugin.CooperateDelegate;
import com.alravio.sdk.plugin.PluginBase;
import com.alravio.sdk.plugin.PluginManager;
import com.alravio.sdk.plugin.interfaces.OnActivityResult;
import com.alravio.sdk.plugin.interfaces.OnAppInit;
import com.alravio.sdk.plugin.interfaces.OnApplicationCreate;
import com.alravio.sdk.plugin.interfaces.OnCreatelistener;
import com.alravio.sdk.plugin.interfaces.OnLoginListener;
import com.alravio.sdk.plugin.interfaces.OnPauseListener;
import com.alravio.sdk.plugin.interfaces.OnResumeListener;
import com.alravio.sdk.plugin.interfaces.Releasable;
import com.alravio.sdk.plugin.interfaces.Startable;
import com.alravio.sdk.plugin.interfaces.Stoppable;

import java.util.List;

/**
 * Hands each lifecycle event to the loaded plugins that implement the matching interface.
 */
final class AlnorenFrame {

    /**
     * Every dispatch asks PluginManager for the list at call time, and this class keeps no copy of
     * it.
     */
    private static List<PluginBase> plugins() {
        return PluginManager.getInstance(null).getPlugins();
    }

    static void onApplicationCreate(Context context) {
        for (PluginBase plugin : plugins()) {
            if (plugin instanceof OnApplicationCreate) {
                ((OnApplicationCreate) plugin).onApplicationCreate(context);
            }
        }
    }

    /**
     * Also initializes the platform plugin named by the session's platform type.
     */
    static void onAppInit(Activity activity) {
        for (PluginBase plugin : plugins()) {
            if (plugin instanceof OnAppInit) {
                ((OnAppInit) plugin).onAppInit(activity);
            }
        }
        // This runs after every OnAppInit plugin has seen the activity. The plugin registered
        // under the platform_type property must be loaded and must be a CooperateDelegate for the
        // cast and call to succeed. It is given a null PayCallback.
        String platform = SdkSession.getInstance().getPlatformType();
        CooperateDelegate cooperate = (CooperateDelegate) PluginManager.getInstance(null).getPlugin(platform);
        cooperate.initialize(activity, null);
    }

    static void onCreate(Activity activity) {
        for (PluginBase plugin : plugins()) {
            if (plugin instanceof OnCreatelistener) {
                ((OnCreatelistener) plugin).onCreate(activity);
            }
        }
    }

    /**
     * A restart, not a start, is what reaches Startable plugins.
     */
    static void onRestart(Activity activity) {
        for (PluginBase plugin : plugins()) {
            if (plugin instanceof Startable) {
                ((Startable) plugin).start();
            }
        }
    }

    static void onResume(Activity activity) {
        for (PluginBase plugin : plugins()) {
            if (plugin instanceof OnResumeListener) {
                ((OnResumeListener) plugin).onResume(activity);
            }
        }
    }

    static void onPause(Activity activity) {
        for (PluginBase plugin : plugins()) {
            if (plugin instanceof OnPauseListener) {
                ((OnPauseListener) plugin).onPause(activity);
            }
        }
    }

    static void onStop(Activity activity) {
        for (PluginBase plugin : plugins()) {
            if (plugin instanceof Stoppable) {
                ((Stoppable) plugin).stop();
            }
        }
    }

    /**
     * Destroy is mapped to release(), so plugins free their resources here.
     */
    static void onDestroy(Activity activity) {
        for (PluginBase plugin : plugins()) {
            if (plugin instanceof Releasable) {
                ((Releasable) plugin).release();
            }
        }
    }

    /**
     * All four values are forwarded unchanged to each OnActivityResult plugin.
     */
    static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (PluginBase plugin : plugins()) {
            if (plugin instanceof OnActivityResult) {
                ((OnActivityResult) plugin).onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }

    /**
     * No plugin interface takes a new intent: the activity keeps it, so getIntent() gives it.
     */
    static void onNewIntent(Activity activity, Intent intent) {
        activity.setIntent(intent);
    }

    /**
     * The call carries no arguments, so plugins get no user data through it.
     */
    static void onLoginListener() {
        for (PluginBase plugin : plugins()) {
            if (plugin instanceof OnLoginListener) {
                ((OnLoginListener) plugin).onUserLoggedIn();
            }
        }
    }
}
