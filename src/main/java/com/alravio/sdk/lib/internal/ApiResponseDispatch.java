/*
 * Delivers a parsed result to the task's listener: a ServerError goes to onError, any other value
 * (null included) goes to onSuccess, and nothing happens when the task has no callback.
 */
package com.alravio.sdk.lib.internal;

final class ApiResponseDispatch implements Runnable {

	final Object result;

	ApiResponseDispatch(ApiRequestTask task, Object result) {
		this.task = task;
		this.result = result;
	}

	@Override
	public final void run() {
		if (result instanceof ServerError) {
			if (task.callback != null) {
				task.callback.onError((ServerError) result);
			}
		} else if (task.callback != null) {
			task.callback.onSuccess(result);
		}
	}

	final ApiRequestTask task;
}
