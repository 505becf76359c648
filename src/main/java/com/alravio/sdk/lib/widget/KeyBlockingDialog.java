/*
 * A progress dialog that can swallow the back key, so the user cannot cancel it; LoadingDialog
 * creates it and passes itself in as the owner.
 */
package com.alravio.sdk.lib.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

final class KeyBlockingDialog extends ProgressDialog {
		KeyBlockingDialog(LoadingDialog loadingDialog, Context context, boolean blockBackKey) {
			super(context);
			this.blockBackKey = blockBackKey;
			this.owner = loadingDialog;
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Returning true consumes the back press before ProgressDialog can cancel; all other
			// keys, or back when blocking is off, go to the default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK && blockBackKey) {
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		
		final LoadingDialog owner;
		final boolean blockBackKey;

	}
