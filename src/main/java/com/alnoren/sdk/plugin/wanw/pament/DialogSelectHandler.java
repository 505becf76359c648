/*
 * Reacts to a choice in the payment dialog by paying through the manager with the chosen method,
 * and routes the outcome to PayResultHandler.
 */
package com.alnoren.sdk.plugin.wanw.pament;

import com.alnoren.sdk.plugin.wanw.bean.PaymentMethod;

final class DialogSelectHandler implements PaymentDialog.OnItemClickListener {
    final PaymentDialogTask task;
    DialogSelectHandler(PaymentDialogTask task) {
        this.task = task;
    }

    @Override
    public final void onItemClick(PaymentMethod item) {
        task.manager.doPay(task.activity, task.params, item, new PayResultHandler(this));
    }
}
