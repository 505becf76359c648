package com.alravio.sdk.plugin.interfaces;

import android.app.Activity;
import android.content.Intent;

import com.alravio.sdk.lib.internal.j;

/**
 * data may be null when the finished activity returned no intent.
 */
public interface OnActivityResult extends j {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
