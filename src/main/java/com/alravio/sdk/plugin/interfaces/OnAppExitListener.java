package com.alravio.sdk.plugin.interfaces;

import android.app.Activity;

import com.alravio.sdk.lib.internal.j;

/**
 * Receives the activity on which app exit is being handled.
 */
public interface OnAppExitListener extends j{
    void onAppExit(Activity activity);
}
