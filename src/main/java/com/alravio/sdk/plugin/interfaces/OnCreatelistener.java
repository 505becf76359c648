package com.alravio.sdk.plugin.interfaces;

import android.app.Activity;

import com.alravio.sdk.lib.internal.j;

/**
 * Activity-level counterpart of OnApplicationCreate, which takes a Context instead.
 */
public interface OnCreatelistener extends j{
    void onCreate(Activity activity);
}
