package com.alravio.sdk.reslut;

import com.alravio.sdk.lib.internal.j;

/**
 * Same single-method shape as PluginListener, kept as a separate type.
 */
public interface UserListener extends j {

    void onFinished(Result callBackData);
}
