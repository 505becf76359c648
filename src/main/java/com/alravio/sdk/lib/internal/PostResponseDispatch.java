package com.alravio.sdk.lib.internal;

/**
 * Same routing as ApiResponseDispatch: a ServerError goes to onError, anything else to onSuccess.
 */
final class PostResponseDispatch implements Runnable {

	final PostRequestTask task;
	final Object result;

	PostResponseDispatch(PostRequestTask taskId, Object result) {
		task = taskId;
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
