/*
 * Posted to the main thread with a finished POST's result. It reads the listener from the task's
 * callback field, so that field must not be null.
 */
package com.alravio.sdk.lib.internal;

/**
 * Same routing as ApiResponseDispatch: a ServerError goes to onError, anything else to onSuccess.
 */
final class PostResponseDispatch implements Runnable {

	final PostRequestTask task;
	final Object result;

	PostResponseDispatch(PostRequestTask task, Object result) {
		this.task = task;
		this.result = result;
	}

	@Override
	public final void run() {
		if (result instanceof ServerError) {
			task.callback.onError((ServerError) result);
		} else {
			task.callback.onSuccess(result);
		}
	}
}
