/*
 * Reports a payment Result to whichever PluginListener SdkSession holds when the runnable runs,
 * and drops the result if none is set.
 */
package com.alravio.sdk.plugin;

import com.alravio.sdk.lib.internal.SdkSession;
import com.alravio.sdk.reslut.PluginListener;
import com.alravio.sdk.reslut.Result;

final class PluginResultRunnable implements Runnable {

	final Result result;
	final AbstractCooperate cooperate;

	PluginResultRunnable(AbstractCooperate cooperate, Result result) {
		this.cooperate = cooperate;
		this.result = result;
	}

	@Override
	public final void run() {
		PluginListener listener = SdkSession.getInstance().getPluginListener();
		if (listener != null) {
			listener.onFinished(result);
		}
	}
}
