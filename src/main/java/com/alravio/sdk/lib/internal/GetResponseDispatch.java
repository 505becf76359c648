/*
 * Routes a GetRequestTask result: a ServerError calls onError, every other value (null included)
 * calls onSuccess, and a null callback drops the result.
 */
package com.alravio.sdk.lib.internal;

final class GetResponseDispatch implements Runnable {

	final Object result;
	final GetRequestTask task;

	GetResponseDispatch(GetRequestTask task, Object result) {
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
}
