/*
 * Callback a plugin implements for activity creation, given the activity.
 */
package com.alravio.sdk.plugin.interfaces;

import android.app.Activity;

import com.alravio.sdk.lib.internal.JsonBean;

public interface OnCreatelistener extends JsonBean{
    void onCreate(Activity activity);
}
