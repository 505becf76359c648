/*
 * Single callback that delivers a user-related Result.
 */
package com.alravio.sdk.reslut;

import com.alravio.sdk.lib.internal.JsonBean;

public interface UserListener extends JsonBean {

    void onFinished(Result callBackData);
}
