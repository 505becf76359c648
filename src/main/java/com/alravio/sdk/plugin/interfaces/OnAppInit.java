/*
 * Callback a plugin implements for app initialization, given the activity.
 */
package com.alravio.sdk.plugin.interfaces;

import android.app.Activity;

import com.alravio.sdk.lib.internal.JsonBean;

public interface OnAppInit extends JsonBean{
    void onAppInit(Activity activity);
}
