/*
 * Process-wide singleton that coordinates payments. Its constructor loads the pay config, string
 * resources, the payment database and the goods catalog from the SDK session context. pay
 * validates the request and then posts a dialog of payment methods, and a selection returns
 * through doPay, which either creates a server order behind a loading dialog or calls the plugin
 * at once. purchaseProduct instead looks up a catalog item and runs a PaymentFlow with the first
 * matching method. setCooperate and setGamePlugin must come first, because these paths use those
 * fields.
 */
package com.alnoren.sdk.plugin.wanw.pament;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alnoren.sdk.plugin.wanw.GamePlugin;
import com.alnoren.sdk.plugin.wanw.bean.PaymentMethod;
import com.alravio.sdk.lib.internal.ResourceProvider;
import com.alravio.sdk.lib.internal.SdkSession;
import com.alravio.sdk.lib.util.Logger;
import com.alravio.sdk.lib.widget.LoadingDialog;
import com.alravio.sdk.plugin.AbstractCooperate;
import com.alravio.sdk.plugin.PayCallback;
import com.alravio.sdk.plugin.PluginManager;
import com.alravio.sdk.plugin.bean.PurchaseRecord;
import com.alravio.sdk.plugin.interfaces.modelinterface.AbstractPaymentPlugin;
import com.alravio.sdk.reslut.PayResultCode;
import com.alravio.sdk.reslut.PluginListener;
import com.alravio.sdk.reslut.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PaymentManager {
    private static PaymentManager instance = null;
    private String TAG = "PaymentManager";


    /**
     * A zero-length array that serves only as the monitor for getInstance's synchronized block.
     */
    private static byte[] lock = new byte[0];
    private PayConfigParser payConfigParser;

    private GamePlugin gamePlugin;
    AbstractCooperate cooperate;

    PaymentDialog dialog;
    LoadingDialog loadingDialog;
    private ResourceProvider stringProvider;
    private GoodsSyncer itemCatalog;
    /**
     * The result last shown in a dialog: PayResultHandler sets it, and PaymentDialogTask clears it
     * when a new dialog opens.
     */
    Result lastResult;

    /**
     * The outer null test skips locking once the instance exists, and the inner test keeps two
     * threads that both passed the outer test from each building one.
     */
    public static PaymentManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PaymentManager();
                }
            }
        }
        return instance;
    }

    private PaymentManager() {
        // SdkSession must already hold a context, because the helpers below are built from it.
        Context context = SdkSession.getInstance().getContext();
        payConfigParser = new PayConfigParser(context);
        stringProvider = new ResourceProvider(context);
        stringProvider.addValuesFiles("alnoren/user", "string", new String[]{"values.xml"});
        stringProvider.load();
        PaymentDatabaseHelper.getInstance(context);
        itemCatalog = new GoodsSyncer();
        // The catalog is loaded now so that purchaseProduct can look items up by identifier.
        itemCatalog.syncFromDatabase();
    }


    public final void setGamePlugin(GamePlugin gamePlugin) {
        this.gamePlugin = gamePlugin;
        MethodsSyncer.refreshEnabledMethods();
        MethodsSyncer.syncMethods();


    }

    public final void pay(Activity activity, Map<String, String> map) {
        // A null or empty price fails at once through cooperate's charge callback with a localized
        // message, before any dialog is shown.
        if (TextUtils.isEmpty(map.get("price"))) {
            Log.e(TAG, stringProvider.getString("payment_dialog_order_price_err"));
            Result result = new Result();
            result.code = PayResultCode.CODE_PAY_FAIL;
            result.err_msg = stringProvider.getString("payment_dialog_order_price_err");
            cooperate.onChargeCallBack(result);
            return;
        }

        // A user who is not logged in takes the same failure path. The price check runs first, so
        // a request that fails both checks reports the price error.
        if (!SdkSession.getInstance().isLoggedIn()) {
            Log.e(TAG, stringProvider.getString("payment_status_info_not_login"));
            Result result = new Result();
            result.code = PayResultCode.CODE_PAY_FAIL;
            result.err_msg = stringProvider.getString("payment_status_info_not_login");
            cooperate.onChargeCallBack(result);
            return;
        }
        ArrayList<PaymentMethod> methods = new MethodsSyncer().getMethods();
        showPaymentDialog(activity, map, methods);
    }

    private void showPaymentDialog(Activity activity, Map<String, String> params, ArrayList<PaymentMethod> items) {
        GamePlugin.post(new PaymentDialogTask(this, activity, items, params));
    }
    void doPay(Activity activity, Map<String, String> params, PaymentMethod payMethod, PayCallback listener) {
        // payParams starts empty. For server orders OrderCallback fills it once the order exists,
        // and otherwise it receives params at once.
        Map<String, Object> payParams = new HashMap<>();
        if (payMethod.needCreateOrderFromServer) {
            // The loading dialog stays up while the order request runs, and OrderCallback hides it
            // on either outcome.
            GamePlugin.post(new ShowLoadingTask(this, activity));
            AbstractCooperate.PayMethod method = new AbstractCooperate.PayMethod(payMethod.methodId, payMethod.methodLabel);
            cooperate.createOrder(params, method, new OrderCallback(this, params, payMethod, payParams, activity, listener));
        } else {
            AbstractPaymentPlugin plugin = (AbstractPaymentPlugin) PluginManager.getInstance(null).getPlugin(payMethod.pluginName);
            payParams.putAll(params);
            plugin.onPay(activity, payParams, listener);
        }
    }


    private void showLoading(Activity activity) {
        GamePlugin.post(new ShowLoadingTask(this, activity));
    }

    void hideLoading() {
        // If the loading dialog was never created there is nothing to dismiss, so no task is
        // posted.
        if (loadingDialog != null) {
            GamePlugin.post(new DismissLoadingTask(this));
        }
    }

    public final ArrayList<PaymentMethod> getItems() {
        return payConfigParser.getMethods();
    }

    final String getString(String resourceName) {
        return stringProvider.getString(resourceName);
    }

    public final void setCooperate(AbstractCooperate cooperate) {
        this.cooperate = cooperate;
    }


    public final void purchaseProduct(Activity activity, String identifier, PluginListener listener) {

        Log.i(TAG, "purchaseProduct(Activity, String, String, String, PluginResultHandler)");
        Log.i(TAG, "identifier=" + identifier);
        PurchaseRecord item = itemCatalog.findByIdentifier(identifier);
        // An unknown identifier shows a toast and reports a pay-fail Result to the listener, if
        // there is one, without starting a flow.
        if (item == null) {
            String info = stringProvider.getString("payment_item_not_found");
            gamePlugin.makeToast(info);
            if (listener != null) {
                listener.onFinished(new Result(PayResultCode.CODE_PAY_FAIL, info));
            }
            Logger.warn(TAG, "not item identifier:" + identifier);
            return;
        }
        MethodsSyncer methodsSyncer = new MethodsSyncer();
        List<PaymentMethod> methods = methodsSyncer.filterMethods(item);
        // filterMethods must return at least one method, because get(0) throws
        // IndexOutOfBoundsException on an empty list.
        PaymentMethod method = methods.get(0);
        Map<String, Object> params = new HashMap<>();
        params.put("item", item);
        // The pay config comes from the item's extras, under the chosen method's payConfigKey.
        params.put("key_pay_config", item.extras.get(method.payConfigKey));
        params.put("count", "");
        params.put("name", item.goods.name);
        params.put("price", item.goods.price);
        params.put("description", item.goods.description);
        // name and price set above are what PaymentFlow.start sends when the method needs a server
        // order.
        PaymentFlow flow = new PaymentFlow(activity, method, gamePlugin, params);
        flow.setListener(listener);
        flow.start();
    }



}
