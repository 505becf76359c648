/*
 * Hands a TimedRequestTask result to its listener: ServerError values go to onError, every other
 * value (null too) goes to onSuccess, and with no callback it does nothing.
 */
package com.alravio.sdk.lib.internal;

final class TimedResponseDispatch implements Runnable {

	final TimedRequestTask task;
	final Object result;

	TimedResponseDispatch(TimedRequestTask task, Object result) {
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
