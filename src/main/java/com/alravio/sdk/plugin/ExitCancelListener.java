/*
 * Cancel-button handler for the exit dialog built by showExitView. It reports
 * CODE_GAME_EXIT_CANCEL to the caller's PayCallback, and does nothing when the caller supplied no
 * listener.
 */
package com.alravio.sdk.plugin;

import android.content.DialogInterface;

import com.alravio.sdk.reslut.Result;
import com.alravio.sdk.reslut.UserResultCode;

final class ExitCancelListener implements DialogInterface.OnClickListener {

	final PayCallback listener;
	final AbstractCooperate cooperate;

	ExitCancelListener(AbstractCooperate cooperate, PayCallback listener) {
		this.cooperate = cooperate;
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (listener != null) {
			listener.onHandleResult(new Result(UserResultCode.CODE_GAME_EXIT_CANCEL));
		}
	}
}
