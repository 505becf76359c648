/*
 * Tests the charge view opened by Alnoren.showChargeView: what the payment dialog lists, the
 * confirmation asked on back, what each pay-method choice produces, and the final results for a
 * paid, unpaid or refused charge. A charge needs a signed-in user and a stored pay-method config,
 * so signInAndCharge waits for both before opening the dialog. Each method click goes through
 * PaymentManager, whose lastResult is cleared and then polled to read that click's outcome. The
 * final outcome reaches payResults through the pay listener.
 */
package com.alnoren.sdk.plugin.wanw.pament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import com.alnoren.sdk.Alnoren;
import com.alnoren.sdk.PayParams;
import com.alnoren.sdk.plugin.wanw.SdkTestBase;
import com.alravio.sdk.lib.util.PreferenceStore;
import com.alravio.sdk.plugin.AbstractCooperate;
import com.alravio.sdk.plugin.PluginManager;
import com.alravio.sdk.testing.Platform;
import com.alravio.sdk.reslut.Result;
import com.google.gson.Gson;

import billing.BillingPlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChargeViewTest extends SdkTestBase {

    private void charge(String price) {
        // The bill has a name and, when given, a price; the second PayParams argument is the extra
        // info later echoed back as extra_info.
        Map<String, String> bill = new HashMap<>();
        bill.put("name", "60 Gems");
        if (price != null) {
            bill.put("price", price);
        }
        Alnoren.showChargeView(activity, new PayParams(bill, "lv9"));
    }

    private Dialog signInAndCharge() throws Exception {
        signIn("payer01", "pw1234");
        // Waits until the pay-method config is stored, since the dialog builds its method list
        // from it.
        Platform.runUntil(() -> PreferenceStore.get(MethodsSyncer.configKey) != null);
        charge("6");
        return await(Dialog.class, "ReportingPaymentDialog", 1);
    }

    private Result pick(Dialog dialog, String method) throws Exception {
        // Cleared first so the wait below ends only on the result of this click.
        PaymentManager.getInstance().lastResult = null;
        withText(dialog, method).performClick();
        Platform.runUntil(() -> PaymentManager.getInstance().lastResult != null);
        return PaymentManager.getInstance().lastResult;
    }

    @Test
    public void dialogShowsBillAndServerOrderedMethodsAndBackAsksBeforeCancel() throws Exception {
        // Adds method 3, "wallet", with priority 0 on the server before sign-in triggers the sync.
        server.putPayMethod(3, "wallet", 0);
        Dialog dialog = signInAndCharge();
        List<String> texts = texts(dialog);
        assertTrue(texts.toString(), texts.containsAll(List.of("6 yuan", "client 1001")));
        // retainAll keeps list order, so the check that follows sees the methods in the order the
        // dialog lays them out.
        texts.retainAll(List.of("SMS", "Card", "Wallet"));
        assertEquals(List.of("Wallet", "SMS", "Card"), texts);

        withText(dialog, "Back").performClick();
        Dialog ask = await(Dialog.class, "PaymentBackDialog", 1);
        assertTrue(texts(ask).contains("Leave without paying?"));
        // Answering No keeps the charge dialog open.
        withText(ask, "No").performClick();
        assertTrue(dialog.isShowing());
        // The dialog consumes the back key and asks again, which opens a second PaymentBackDialog.
        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        withText(await(Dialog.class, "PaymentBackDialog", 2), "Yes").performClick();
        Platform.runUntil(() -> payResults.size() == 1);
        assertFalse(dialog.isShowing());
        // Confirming leave without any attempt reports code 3 with the cancel message.
        assertEquals(3, payResults.get(0).code);
        assertEquals("Payment cancelled.", payResults.get(0).err_msg);
    }

    @Test
    public void eachChoiceCreatesAServerOrderAndAnUnpaidCloseGivesThePluginsCode() throws Exception {
        Dialog dialog = signInAndCharge();
        Result sms = pick(dialog, "SMS");
        // An unpaid choice gives code 2, yet a server order has already been created, id 1 for the
        // first.
        assertEquals(2, sms.code);
        assertTrue(sms.data, sms.data.contains("\"key_order_server_id\":\"1\""));
        // After a failed attempt the dialog stays open with its method list.
        assertTrue(texts(dialog).contains("SMS"));
        Result card = pick(dialog, "Card");
        // The second choice creates a second server order, id 2.
        assertTrue(card.data, card.data.contains("\"key_order_server_id\":\"2\""));

        withText(dialog, "Back").performClick();
        withText(await(Dialog.class, "PaymentBackDialog", 1), "Yes").performClick();
        Platform.runUntil(() -> payResults.size() == 1);
        // Leaving after unpaid attempts reports the plugin's last code, 2, with the last choice's
        // data instead of a cancel.
        assertEquals(2, payResults.get(0).code);
        assertEquals(card.data, payResults.get(0).data);
    }

    @Test
    public void paidChargeReportsOrderPriceAndExtra() throws Exception {
        Dialog dialog = signInAndCharge();
        // Makes the next payment succeed.
        BillingPlugin.payNext();
        assertEquals(1, pick(dialog, "SMS").code);
        assertTrue(texts(dialog).contains("Payment succeeded."));
        withText(dialog, "Back to Game").performClick();
        Platform.runUntil(() -> payResults.size() == 1);
        assertEquals(1, payResults.get(0).code);
        Map<?, ?> data = new Gson().fromJson(payResults.get(0).data, Map.class);
        // order_sn is 32 characters long.
        assertEquals(32, String.valueOf(data.get("order_sn")).length());
        // order_price echoes the bill's price and extra_info the PayParams extra.
        assertEquals("6", data.get("order_price"));
        assertEquals("lv9", data.get("extra_info"));
    }

    @Test
    public void missingPriceOrNoUserGivesCode2WithoutADialog() throws Exception {
        // No one is signed in: the first charge is refused for that, and the empty price is
        // reported as missing before the login check applies.
        charge("6");
        charge("");
        Platform.runUntil(() -> payResults.size() == 2);
        assertEquals("Please log in before paying.", payResults.get(0).err_msg);
        assertEquals("The order has no price.", payResults.get(1).err_msg);
        assertEquals(2, payResults.get(0).code);
        assertEquals(2, payResults.get(1).code);
        // Neither refusal opens a payment dialog.
        assertTrue(shown("ReportingPaymentDialog").isEmpty());
    }

    @Test
    public void chargeWithoutExtraAndSuccessWithoutServerOrderReportThePrice() throws Exception {
        // A bill with a price only and a null extra; it is refused because no user is signed in.
        Alnoren.showChargeView(activity, new PayParams(Map.of("price", "6"), null));
        Platform.runUntil(() -> payResults.size() == 1);
        assertEquals("Please log in before paying.", payResults.get(0).err_msg);
        // A channel reports success for a charge that has no server order.
        ((AbstractCooperate) PluginManager.getInstance(null).getPlugin("wanw")).onChargeCallBack(new Result(1));
        Platform.runUntil(() -> payResults.size() == 2);
        // The data holds only the price kept from the last charge, with no order_sn and no
        // extra_info.
        assertEquals("{\"order_price\":\"6\"}", payResults.get(1).data);
    }
}
