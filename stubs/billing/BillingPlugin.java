package billing;

import android.app.Activity;

import com.alravio.sdk.plugin.PayCallback;
import com.alravio.sdk.plugin.interfaces.modelinterface.AbstractPaymentPlugin;
import com.alravio.sdk.reslut.Result;
import com.google.gson.Gson;

import java.util.Map;

/**
 * Stand-in for the billing services that payConfig.xml names (billing_sms, billing_card,
 * billing_wallet): no money moves. A payment answers unpaid (code 2) unless a test's own call to
 * payNext() made the next one pay (code 1) and an Activity was given to show it in. The result's
 * data is the pay config it was given.
 */
public class BillingPlugin extends AbstractPaymentPlugin {
    private static boolean payNext;

    /** Makes the next payment of any billing method succeed; only a test calls this. */
    public static synchronized void payNext() {
        payNext = true;
    }

    private static synchronized boolean takePaid() {
        boolean paid = payNext;
        payNext = false;
        return paid;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onPay(Activity activity, Map<String, Object> payConfig, PayCallback callback) {
        Result result = takePaid() && activity != null ? new Result(1) : new Result(2, "not paid");
        result.data = new Gson().toJson(payConfig);
        callback.onHandleResult(result);
    }
}
