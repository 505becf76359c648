/*
 * One-method callback through which a plugin step hands back its Result.
 */
package com.alravio.sdk.plugin;

import com.alravio.sdk.reslut.Result;

/**
 * Receives the result of a plugin's step (initialization, payment, exit).
 */
public interface PayCallback {
	void onHandleResult(Result result);
}
