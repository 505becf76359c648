package com.alravio.sdk.reslut;

import com.alravio.sdk.lib.internal.j;

/**
 *  插件通用回调类
 */

public interface PluginListener extends j {

    /**
     * A single callback for all outcomes. callbackData.code tells them apart.
     */
    void onFinished(Result callbackData);
}
