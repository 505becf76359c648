/*
 * A plugin registered by AlnorenTest through the plugins session property. Every lifecycle
 * interface it implements adds one string to a shared list, so a test can assert exactly which SDK
 * lifecycle events reached a plugin and in what order.
 */
package com.alnoren.sdk;

import android.app.Activity;
import android.content.Intent;

import com.alravio.sdk.plugin.PluginBase;
import com.alravio.sdk.plugin.interfaces.OnActivityResult;
import com.alravio.sdk.plugin.interfaces.OnAppInit;
import com.alravio.sdk.plugin.interfaces.OnCreatelistener;
import com.alravio.sdk.plugin.interfaces.OnPauseListener;
import com.alravio.sdk.plugin.interfaces.OnResumeListener;
import com.alravio.sdk.plugin.interfaces.Releasable;
import com.alravio.sdk.plugin.interfaces.Startable;
import com.alravio.sdk.plugin.interfaces.Stoppable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A test's own plugin that records the lifecycle events it is handed. */
public class ProbePlugin extends PluginBase implements OnAppInit, OnCreatelistener, OnResumeListener,
        OnPauseListener, OnActivityResult, Startable, Stoppable, Releasable {
    /**
     * The list is static and shared, so a test clears it before use. It is synchronized because
     * the events are added from the SDK's handler thread.
     */
    static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public void onAppInit(Activity activity) { events.add("appInit"); }
    public void onCreate(Activity activity) { events.add("create"); }
    public void onResume(Activity activity) { events.add("resume"); }
    public void onPause(Activity activity) { events.add("pause"); }
    /**
     * For example, request 7 with RESULT_OK is recorded as "result 7/-1".
     */
    public void onActivityResult(Activity activity, int request, int result, Intent data) {
        events.add("result " + request + "/" + result);
    }
    /**
     * In AlnorenTest's expected order this entry sits where onRestart was called.
     */
    public void start() { events.add("start"); }
    public void stop() { events.add("stop"); }
    public void release() { events.add("release"); }
}
