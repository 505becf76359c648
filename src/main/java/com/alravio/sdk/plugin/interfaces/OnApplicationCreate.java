/*
 * Callback a plugin implements for application creation, given a Context.
 */
package com.alravio.sdk.plugin.interfaces;

import android.content.Context;

import com.alravio.sdk.lib.internal.JsonBean;

public interface OnApplicationCreate extends JsonBean {

    void onApplicationCreate(Context context);

}
