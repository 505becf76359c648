/*
 * Services a host offers plugins: version and description text, the application Context,
 * invocation of a named method with argument types and values, a loading bar tied to an activity,
 * and toasts.
 */
package com.alravio.sdk.plugin.interfaces;

import android.app.Activity;
import android.content.Context;

public interface PluginHost {
    String getVersion();

    String getDescription();

    Context getApplicationContext();

    Object invoke(String method, Class<?>[] argTypes, Object[] argValues);

    void showLoadingBar(Activity activity);

    void closeLoadingBar();

    void makeToast(CharSequence message);

}
