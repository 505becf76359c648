/*
 * Callback a plugin implements to react to app exit, given the activity.
 */
package com.alravio.sdk.plugin.interfaces;

import android.app.Activity;

import com.alravio.sdk.lib.internal.JsonBean;

public interface OnAppExitListener extends JsonBean{
    void onAppExit(Activity activity);
}
