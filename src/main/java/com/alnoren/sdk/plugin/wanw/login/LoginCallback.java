/*
 * Handles the result of a login request made from LoginDialog with the name and password the user
 * typed. On success it stores and saves those credentials, announces the login and closes the
 * dialog. On failure it shows the server's error message in the dialog.
 */
package com.alnoren.sdk.plugin.wanw.login;

import android.util.Log;

import com.alravio.sdk.lib.internal.ServerError;
import com.alravio.sdk.lib.util.Logger;
import com.alravio.sdk.plugin.PluginResult;
import com.alravio.sdk.plugin.UserCallback;

final class LoginCallback implements UserCallback {
	final LoginDialog loginDialog;
	final String userName;
	final String password;

	LoginCallback(LoginDialog dialog, String name, String pwd) {
		this.loginDialog = dialog;
		this.userName = name;
		this.password = pwd;
	}
	@Override
	public final void onResult(PluginResult taskResult) {
		// Dismissed first, so the progress indicator closes whatever the outcome.
		loginDialog.progress.dismiss();
		if (taskResult.getStatus() == PluginResult.Status.OK) {
			Logger.debug(loginDialog.TAG, "save user token");
			LoginManager.getInstance().setName(this.userName);
			LoginManager.getInstance().setPasswd(this.password);
			LoginManager.getInstance().saveUser();
			LoginManager.notifyLoginSuccess();
			loginDialog.dismiss();
		}
		else {
			// The failure data is read as a ServerError, and a null value only writes a log line.
			ServerError error = (ServerError) taskResult.getData();
			if (error != null) {
				// For error code 1003 with the name field unchanged, the saved account is filled
				// back in before the tip is shown.
				if (error.err_code == 1003 && loginDialog.isNameUnchanged()) {
					loginDialog.fillSavedAccount();
				}
				loginDialog.showTip(error.err_msg);
			}
			else {
				Log.e(LoginDialog.class.getSimpleName(), "see logs........................");
			}
		}
	}
}
