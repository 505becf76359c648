package com.alravio.sdk.plugin.interfaces;

import android.app.Activity;

import com.alravio.sdk.lib.internal.j;

/**
 * Receives the activity being paused. It pairs with OnResumeListener.
 */
public interface OnPauseListener extends j{
    void onPause(Activity activity);
}
