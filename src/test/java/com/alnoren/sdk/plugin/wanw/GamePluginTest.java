/*
 * Exercises the wanw GamePlugin through the public Alnoren calls and directly: the exit dialog's
 * button codes, which functions callFunction accepts, catalog purchases and third-party login.
 * Every test relies on SdkTestBase having started the platform server and run init, so userResults
 * already holds the init result at index 0 and later results land after it. Work the SDK does on
 * its own thread is awaited with Platform.runUntil before any assertion. Dialogs and toasts are
 * read through Robolectric shadows.
 */
package com.alnoren.sdk.plugin.wanw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.alnoren.sdk.Alnoren;
import com.alnoren.sdk.plugin.wanw.pament.PaymentManager;
import com.alravio.sdk.plugin.PluginManager;
import com.alravio.sdk.plugin.interfaces.modelinterface.PurchasePlugin;
import com.alravio.sdk.reslut.PluginListener;
import com.alravio.sdk.reslut.Result;
import com.alravio.sdk.testing.Platform;

import billing.BillingPlugin;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GamePluginTest extends SdkTestBase {

    /**
     * Looks up the plugin registered as "wanw"; tests compare it by identity with what
     * PaymentManager holds, so each call must return the same instance.
     */
    private GamePlugin plugin() {
        return (GamePlugin) PluginManager.getInstance(activity).getPlugin("wanw");
    }

    @Test
    public void exitViewConfirmGives11AndCancel12() throws Exception {
        // A copy-on-write list, because the listener appends on the SDK's API thread while the
        // test thread polls the size.
        List<Integer> codes = new java.util.concurrent.CopyOnWriteArrayList<>();
        for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            // Remembers the previous dialog so the wait below only ends on a new one; otherwise
            // the second pass would find the first pass's dismissed dialog at once.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            // The first pass expects one code and the second two: a positive click makes the size
            // 1, then a negative click makes it 2.
            int expected = codes.size() + 1;
            Alnoren.showExitView(activity, null, new Alnoren.AlnorenUserListener() {
                @Override
                public void onFinished(Alnoren.AlnorenResult result) {
                    codes.add(result.code);
                }
            });
            // The dialog is built and shown on the SDK's API thread.
            Platform.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
            AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
            Platform.runUntil(exit::isShowing);
            assertEquals("Leave", exit.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            // Positive is clicked first and negative second, which fixes the order of the codes
            // checked at the end.
            exit.getButton(button).performClick();
            // The click reaches the listener through the dialog's handler, on that thread too.
            Platform.runUntil(() -> !exit.isShowing() && codes.size() == expected);
        }
        // Confirm (positive) maps to 11 and cancel (negative) to 12, in click order.
        assertEquals(List.of(11, 12), codes);
    }

    @Test
    public void functionsAreThePluginsOwnDeclaredMethods() throws Exception {
        // purchase and onUserLoggedIn are accepted but showLoginView is not, so only the plugin's
        // own declared methods count.
        assertTrue(Alnoren.isFunctionSupported("purchase"));
        assertTrue(Alnoren.isFunctionSupported("onUserLoggedIn"));
        assertFalse(Alnoren.isFunctionSupported("showLoginView"));
        // gamePlugin is private, so reflection is the only way to see that onUserLoggedIn handed
        // the plugin to PaymentManager.
        Field gamePlugin = PaymentManager.class.getDeclaredField("gamePlugin");
        gamePlugin.setAccessible(true);
        Alnoren.callFunction("onUserLoggedIn");
        // Polls because callFunction runs on the SDK's thread; an access failure becomes a test
        // failure instead of an endless wait.
        Platform.runUntil(() -> {
            try {
                return gamePlugin.get(PaymentManager.getInstance()) == plugin();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void purchaseOfACatalogItemPaysWithTheFirstFilteredMethod() throws Exception {
        // purchase needs a signed-in user; signIn registers buyer01 on the server first.
        signIn("buyer01", "pw1234");
        List<Result> results = new ArrayList<>();
        PluginListener listener = results::add;
        // Makes the next billing charge succeed, so the result code is 1 instead of the unpaid
        // code.
        BillingPlugin.payNext();
        ((PurchasePlugin) PluginManager.getInstance(null).getPlugin("wanw")).purchase(activity, "gems_60", "", listener);
        Platform.runUntil(() -> results.size() == 1);
        assertEquals(1, results.get(0).code);
        // The pay config comes from the first method left after filtering for gems_60, and server
        // order id 1 is the first order created in this run.
        assertTrue(results.get(0).data, results.get(0).data.contains("\"key_pay_config\":{\"code\":\"C60\"}"));
        assertTrue(results.get(0).data.contains("\"key_order_server_id\":\"1\""));

        ((PurchasePlugin) plugin()).purchase(activity, "no_such_item", "", listener);
        // Waits for both the result and the toast, because they may arrive at different times.
        Platform.runUntil(() -> results.size() == 2 && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(2, results.get(1).code);
        assertEquals("Item not found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thirdPartyLoginSucceedsWithItsToken() throws Exception {
        // An openid together with an access_token is what the server accepts for a third-party
        // login.
        Map<String, Object> third = new HashMap<>();
        third.put("openid", "qq-42");
        third.put("access_token", "tok");
        plugin().onLoginByThird(third);
        // Index 1, because index 0 is the init result.
        Platform.runUntil(() -> userResults.size() == 2);
        assertEquals(1, userResults.get(1).code);
        // The account name is the openid with the prefix "third_".
        assertTrue(userResults.get(1).data, userResults.get(1).data.contains("\"userName\":\"third_qq-42\""));
        assertTrue(userResults.get(1).data.contains("\"openid\":\"qq-42\""));
    }

    @Test
    public void failedThirdPartyLoginReopensTheLoginViewTwiceThenCancels() throws Exception {
        // Without an openid the server rejects the login with a missing-parameter message.
        Map<String, Object> noOpenId = new HashMap<>();
        noOpenId.put("access_token", "tok");
        for (int opened = 1; opened <= 2; opened++) {
            plugin().onLoginByThird(noOpenId);
            // Each failure reopens LoginDialog, so the count of shown LoginDialogs rises by one
            // per pass; dismissing it lets the next failure open a new one.
            Dialog login = await(Dialog.class, "LoginDialog", opened);
            assertEquals("missing parameter: openid", ShadowToast.getTextOfLatestToast());
            login.dismiss();
        }
        // The third failure in a row stops reopening and reports code 3, the cancel code.
        plugin().onLoginByThird(noOpenId);
        Platform.runUntil(() -> userResults.size() == 2);
        assertEquals(3, userResults.get(1).code);
        // Still two, which proves the third failure opened no dialog.
        assertEquals(2, shown("LoginDialog").size());
    }
}
