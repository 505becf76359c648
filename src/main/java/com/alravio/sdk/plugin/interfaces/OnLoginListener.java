package com.alravio.sdk.plugin.interfaces;

import com.alravio.sdk.lib.internal.j;

/**
 * Takes no arguments, so no user data arrives with this call.
 */
public interface OnLoginListener extends j{
    void onUserLoggedIn();
}
