/*
 * Reports a bare user result code, with no data, to the UserListener that SdkSession holds when
 * the runnable runs, and does nothing if none is set.
 */
package com.alravio.sdk.plugin;

import com.alravio.sdk.lib.internal.SdkSession;
import com.alravio.sdk.reslut.Result;
import com.alravio.sdk.reslut.UserListener;

final class UserCallbackRunnable implements Runnable {

	final AbstractCooperate cooperate;
	final int code;

	UserCallbackRunnable(AbstractCooperate cooperate, int code) {
		this.cooperate = cooperate;
		this.code = code;
	}

	@Override
	public final void run() {
		UserListener listener = SdkSession.getInstance().getUserListener();
		if (listener != null) {
			Result result = new Result();
			result.code = code;
			listener.onFinished(result);
		}
	}
}
