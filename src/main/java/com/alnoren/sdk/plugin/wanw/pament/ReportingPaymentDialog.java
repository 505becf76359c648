/*
 * A payment dialog bound to a PaymentDialogTask. The task's manager holds the last payment result
 * and the cooperate delegate that hears about it on dismiss.
 */
package com.alnoren.sdk.plugin.wanw.pament;

import android.content.Context;

import com.alravio.sdk.reslut.PayResultCode;
import com.alravio.sdk.reslut.Result;

import java.util.ArrayList;
import java.util.Map;

final class ReportingPaymentDialog extends PaymentDialog {
    final PaymentDialogTask task;

    ReportingPaymentDialog(PaymentDialogTask task, Context context, ArrayList items, Map params) {
        super(context, items, params);
        this.task = task;
    }

    /**
     * Every dismiss reports to cooperate. It sends the stored payment result if one arrived;
     * otherwise it sends code 3 with the cancel message.
     */
    @Override
    public final void dismiss() {
        super.dismiss();
        // A null result means the dialog closed before any payment answer came. A cancel result is
        // then built and stored on the manager, so later reads of lastResult see it.
        if (task.manager.lastResult == null) {
            task.manager.lastResult = new Result();
            task.manager.lastResult.code = PayResultCode.CODE_PAY_CANCEL;
            task.manager.lastResult.err_msg =task.manager. getString("payment_status_info_cancel");
        }
        task.manager.cooperate.onChargeCallBack(task.manager.lastResult);
    }

}
