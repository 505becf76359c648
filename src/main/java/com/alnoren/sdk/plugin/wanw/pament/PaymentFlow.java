/*
 * Runs one purchase of a catalog item for PaymentManager.purchaseProduct. start either asks
 * GamePlugin to create a server order first, with CreateOrderCallback resuming at payWithPlugin,
 * or calls payWithPlugin directly. payWithPlugin hands payParams to the plugin named by the
 * payment method, and FlowResultHandler feeds that plugin's outcome to reportResult. Results and
 * server errors both reach the listener through tasks posted with GamePlugin.post. Each task reads
 * the listener when it runs, and if the listener is null the outcome is dropped.
 */
package com.alnoren.sdk.plugin.wanw.pament;

import android.app.Activity;

import com.alnoren.sdk.plugin.wanw.GamePlugin;
import com.alnoren.sdk.plugin.wanw.bean.PaymentMethod;
import com.alravio.sdk.lib.internal.ServerError;
import com.alravio.sdk.plugin.AbstractCooperate;
import com.alravio.sdk.plugin.PluginManager;
import com.alravio.sdk.plugin.interfaces.modelinterface.AbstractPaymentPlugin;
import com.alravio.sdk.reslut.PluginListener;
import com.alravio.sdk.reslut.Result;

import java.util.HashMap;
import java.util.Map;

public final class PaymentFlow {
    /**
     * 结果回调监听器
     */
    PluginListener listener;

    /**
     * 进行支付的目标支付方式{@link PaymentMethod}
     */
    private PaymentMethod item;

    /**
     * 支付所需要的所有参数，PaymentFlow会把这些参数传递给{@link AbstractPaymentPlugin}的onPay方法
     */
    Map<String, Object> payParams;
    /**
     * 当前正在使用的Activity引用，给{@link AbstractPaymentPlugin}使用的
     */
    private Activity activity;
    /**
     * GamePlugin的引用
     */
    private GamePlugin gamePlugin;

    /**
     * 用来构见PaymentFlow实例
     *
     * @param activity   当前正在使用的Activity
     * @param item       支付方式
     * @param gamePlugin GamePlugin实例
     * @param params     支付所需要的参数
     */
    public PaymentFlow(Activity activity, PaymentMethod item, GamePlugin gamePlugin, Map<String, Object> params) {
        this.activity = activity;
        this.item = item;
        this.gamePlugin = gamePlugin;
        // The caller's map is kept rather than copied, so the order id that CreateOrderCallback
        // adds lands in that same map.
        payParams = params;
    }

    /**
     * 设置结果回安
     *
     * @param listener
     */
    public final void setListener(PluginListener listener) {
        this.listener = listener;
    }

    public final void start() {
        if (item.needCreateOrderFromServer) {
            // The order request carries the item's name and price from payParams.
            Map<String, String> params = new HashMap();
            // String.valueOf turns a missing entry into the text "null" instead of failing.
            params.put("name", String.valueOf(payParams.get("name")));
            params.put("price", String.valueOf(payParams.get("price")));

            AbstractCooperate.PayMethod payMethod = new AbstractCooperate.PayMethod(item.methodId, item.methodLabel);
            // payment continues in the order callback once the server order exists
            gamePlugin.createOrder(params, payMethod, new CreateOrderCallback(this));
        } else {
            payWithPlugin();
        }
    }

    void reportError(ServerError error) {
        GamePlugin.post(new ErrorReportTask(this, error));
    }

    /**
     * item.pluginName must name a registered AbstractPaymentPlugin for this cast and call to
     * succeed.
     */
    final void payWithPlugin() {
        ((AbstractPaymentPlugin) PluginManager.getInstance(null).getPlugin(item.pluginName)).
                onPay(activity, payParams, new FlowResultHandler(this));
    }

    void reportResult(Result result) {
        GamePlugin.post(new ResultReportTask(this, result));

    }
}
