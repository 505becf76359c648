/*
 * Callback a plugin implements to receive an activity's result with the request code, result code
 * and Intent.
 */
package com.alravio.sdk.plugin.interfaces;

import android.app.Activity;
import android.content.Intent;

import com.alravio.sdk.lib.internal.JsonBean;

public interface OnActivityResult extends JsonBean {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
