/*
 * Final step of third-party login: an OK status completes the login through
 * onLoginCallBackSuccess. Any other status shows a toast only when the data is a ServerError;
 * other failures pass silently.
 */
package com.alravio.sdk.plugin;

import com.alravio.sdk.lib.internal.ServerError;

final class LoginResultHandler implements UserCallback {

	final AbstractCooperate cooperate;

	LoginResultHandler(AbstractCooperate cooperate) {
		this.cooperate = cooperate;
	}

	@Override
	public final void onResult(PluginResult result) {
		if (result.getStatus() == PluginResult.Status.OK) {
			cooperate.onLoginCallBackSuccess();
		} else {
			Object data = result.getData();
			if (data instanceof ServerError) {
				cooperate.makeToast(String.valueOf(data));
			}
		}
	}
}
