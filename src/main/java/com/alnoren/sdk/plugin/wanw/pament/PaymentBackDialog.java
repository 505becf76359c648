/*
 * A confirmation dialog whose confirm action dismisses the payment dialog that opened it, so
 * leaving that screen needs the user's agreement.
 */
package com.alnoren.sdk.plugin.wanw.pament;

import android.content.Context;

import com.alravio.sdk.lib.internal.ResourceProvider;

final class PaymentBackDialog extends PayConfirmDialog {

	final PaymentDialog owner;

	PaymentBackDialog(PaymentDialog owner, Context context,
			ResourceProvider resourceProvider) {
		super(context, resourceProvider);
		this.owner = owner;
	}

	@Override
	public final void onConfirm() {
		owner.dismiss();
	}
}
