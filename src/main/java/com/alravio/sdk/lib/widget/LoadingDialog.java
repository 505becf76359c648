/*
 * Wraps a KeyBlockingDialog preset to "Loading..." and gives it guarded show and dismiss calls.
 */
package com.alravio.sdk.lib.widget;

import android.app.ProgressDialog;
import android.content.Context;

public final class LoadingDialog {
	private ProgressDialog dialog;

	public LoadingDialog(Context context, boolean blockBackKey) {
		dialog = new KeyBlockingDialog(this, context, blockBackKey);
		dialog.setMessage("Loading...");
	}
	
	private void setMessage(String message) {
		dialog.setMessage(message);
	}

	/**
	 * Any exception thrown by show is printed and ignored, so callers never see it.
	 */
	public void show() {
		try {
			if (dialog != null) {
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dismiss() {
		// Returns early if the dialog is not showing, so calling dismiss twice does nothing.
		if (dialog == null || !dialog.isShowing()) {
			return;
		}
		dialog.dismiss();
	}
}
