/*
 * Handles the server reply to PaymentFlow's order request: success records the server order id in
 * the flow's parameters and starts plugin payment, while failure goes to the flow's error report.
 */
package com.alnoren.sdk.plugin.wanw.pament;

import com.alravio.sdk.lib.internal.ResponseListener;
import com.alravio.sdk.lib.internal.ServerError;
import com.alravio.sdk.plugin.bean.Order;

final class CreateOrderCallback implements ResponseListener {
    final PaymentFlow flow;

    CreateOrderCallback(PaymentFlow flow) {
        this.flow = flow;
    }

    @Override
    public final void onSuccess(Object obj) {
        Order order = (Order) obj;
        // The id is stored as a String, and this must happen before payWithPlugin passes payParams
        // to the plugin.
        flow.payParams.put("key_order_server_id", order.order_id + "");

        flow.payWithPlugin();
    }

    @Override
    public final void onError(ServerError error) {
        flow.reportError(error);
    }
}
