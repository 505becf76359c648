package com.alravio.sdk.plugin.interfaces;

import android.app.Activity;

import com.alravio.sdk.lib.internal.j;

/**
 * Receives the activity that is current when the app initializes.
 */
public interface OnAppInit extends j{
    void onAppInit(Activity activity);
}
