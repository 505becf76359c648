/*
 * Single callback that hands a plugin's outcome back as a Result.
 */
package com.alravio.sdk.reslut;

import com.alravio.sdk.lib.internal.JsonBean;

/**
 *  插件通用回调类
 */

public interface PluginListener extends JsonBean {

    void onFinished(Result callbackData);
}
