/*
 * Passes a payment plugin's result back into PaymentFlow, which posts it to the flow's listener
 * through reportResult.
 */
package com.alnoren.sdk.plugin.wanw.pament;

import com.alravio.sdk.plugin.PayCallback;
import com.alravio.sdk.reslut.Result;

final class FlowResultHandler implements PayCallback {
    final PaymentFlow flow;
    FlowResultHandler(PaymentFlow flow) {
        this.flow = flow;
    }

    @Override
    public final void onHandleResult(Result result) {
        flow.reportResult(result);
    }
}
