/*
 * Callback a plugin implements for activity pause, given the activity.
 */
package com.alravio.sdk.plugin.interfaces;

import android.app.Activity;

import com.alravio.sdk.lib.internal.JsonBean;

public interface OnPauseListener extends JsonBean{
    void onPause(Activity activity);
}
