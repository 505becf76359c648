/*
 * Callback a plugin implements for activity resume, given the activity.
 */
package com.alravio.sdk.plugin.interfaces;

import android.app.Activity;

import com.alravio.sdk.lib.internal.JsonBean;

public interface OnResumeListener extends JsonBean {
    void onResume(Activity activity);
}
