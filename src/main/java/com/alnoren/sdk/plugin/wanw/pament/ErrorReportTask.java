/*
 * Runnable posted by PaymentFlow.reportError that turns a ServerError into a Result with the same
 * code and message and passes it to the flow's listener.
 */
package com.alnoren.sdk.plugin.wanw.pament;

import com.alravio.sdk.lib.internal.ServerError;
import com.alravio.sdk.reslut.Result;

final class ErrorReportTask implements Runnable {
    final PaymentFlow flow;
    final ServerError error;

    ErrorReportTask(PaymentFlow flow, ServerError error) {
        this.flow = flow;
        this.error = error;
    }

    @Override
    public final void run() {
        // With no listener set, the error is dropped.
        if (flow.listener != null) {
            flow.listener.onFinished(new Result(error.err_code, error.err_msg));
        }
    }
}
