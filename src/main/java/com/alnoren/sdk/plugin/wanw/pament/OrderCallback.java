/*
 * Finishes PaymentManager.doPay for methods that need a server order. On success it adds the order
 * id and the JSON-encoded order extras to the request parameters, hides the loading dialog, copies
 * those parameters into payParams and starts payment through the plugin named by the method. On
 * failure it hides the loading dialog and sends a pay-fail Result built from the server error to
 * the caller's PayCallback.
 */
package com.alnoren.sdk.plugin.wanw.pament;

import android.app.Activity;

import com.alnoren.sdk.plugin.wanw.bean.PaymentMethod;
import com.google.gson.Gson;
import com.alravio.sdk.lib.internal.ResponseListener;
import com.alravio.sdk.lib.internal.ServerError;
import com.alravio.sdk.plugin.PayCallback;
import com.alravio.sdk.plugin.PluginManager;
import com.alravio.sdk.plugin.bean.Order;
import com.alravio.sdk.plugin.interfaces.modelinterface.AbstractPaymentPlugin;
import com.alravio.sdk.reslut.PayResultCode;
import com.alravio.sdk.reslut.Result;

import java.util.Map;

final class OrderCallback implements ResponseListener {
    final PaymentManager manager;
    final Map params;
    final PaymentMethod item;
    final Map payParams;
    final Activity activity;
    final PayCallback listener;

    OrderCallback(PaymentManager manager, Map params, PaymentMethod item, Map payParams, Activity activity, PayCallback listener) {
        this.manager = manager;
        this.params = params;
        this.item = item;
        this.payParams = payParams;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object obj) {
        Order order = (Order) obj;
        // params is the map handed to doPay, so these keys are also written into that caller's
        // map.
        params.put("key_order_server_id", order.order_id + "");
        params.put("key_order_ext", new Gson().toJson(order.ext));
        manager.hideLoading();
        AbstractPaymentPlugin plugin = (AbstractPaymentPlugin) PluginManager.getInstance(null).getPlugin(item.pluginName);
        // The copy must follow both puts so that the plugin receives the order id and the extras.
        payParams.putAll(params);
        plugin.onPay(activity, payParams, listener);
    }

    @Override
    public final void onError(ServerError error) {
        manager.hideLoading();
        Result result = Result.fromServerErr(PayResultCode.CODE_PAY_FAIL, error);
        if (listener != null) {
            listener.onHandleResult(result);
        }
    }
}
