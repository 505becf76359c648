/*
 * Base for payment plugins: a subclass reports whether it is enabled and runs a payment from a
 * config map in an activity, reporting the outcome through a PayCallback. The KEY_ constants are
 * string keys for an item, pay config, server order id and order extension.
 */
package com.alravio.sdk.plugin.interfaces.modelinterface;

import android.app.Activity;

import com.alravio.sdk.lib.internal.JsonBean;
import com.alravio.sdk.plugin.PayCallback;
import com.alravio.sdk.plugin.PluginBase;

import java.util.Map;

public abstract class AbstractPaymentPlugin extends PluginBase implements JsonBean {

    public static final String KEY_ITEM = "key_item";

    public static final String KEY_PAY_CONFIG = "key_pay_config";

    public static final String KEY_ORDER_SER_ID = "key_order_server_id";

    public static final String KEY_ORDER_EXT = "key_order_ext";

    public abstract boolean isEnabled();

    /**
     * Defaults to true; override this in a plugin that must finish setup before paying.
     */
    public boolean isInitialized() {
        return true;
    }

    public abstract void onPay(Activity activity, Map<String, Object> pay_config,PayCallback callback);
}
