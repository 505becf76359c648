/*
 * Delivers a single string result. Null is reported as ResponseParser.EMPTY_ERROR through onError,
 * any non-null value goes to onSuccess, and a missing callback drops it.
 */
package com.alravio.sdk.lib.internal;

final class GetStringResponseDispatch implements Runnable {

	final GetStringRequestTask task;
	final Object result;

	GetStringResponseDispatch(GetStringRequestTask task, Object result) {
		this.task = task;
		this.result = result;
	}

	@Override
	public final void run() {
		if (result == null) {
			if (task.callback != null) {
				task.callback.onError(ResponseParser.EMPTY_ERROR);
			}
		} else if (task.callback != null) {
			task.callback.onSuccess(result);
		}
	}
}
