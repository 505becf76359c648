/*
 * Callback with no arguments that a plugin implements for user login.
 */
package com.alravio.sdk.plugin.interfaces;

import com.alravio.sdk.lib.internal.JsonBean;

public interface OnLoginListener extends JsonBean{
    void onUserLoggedIn();
}
