/*
 * Runnable posted by PaymentFlow.reportResult that passes a plugin result unchanged to the flow's
 * listener, and drops it when no listener is set.
 */
package com.alnoren.sdk.plugin.wanw.pament;

import com.alravio.sdk.reslut.Result;

final class ResultReportTask implements Runnable {
    final PaymentFlow flow;
    final Result result;
    ResultReportTask(PaymentFlow flow, Result result) {
        this.flow = flow;
        this.result = result;
    }

    @Override
    public final void run() {
        if (flow.listener != null) {
            flow.listener.onFinished(result);
        }
    }
}
