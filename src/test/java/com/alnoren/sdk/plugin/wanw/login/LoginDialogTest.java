/*
 * Drives LoginDialog through its pages: signing in, local checks on the account name, the register
 * page with its generated account, a name already taken on the server, and the contact page with
 * back handling. Dialogs are opened with showLoginView and fetched by how many LoginDialogs have
 * been shown so far. Fields such as nameEdit, tipView, progress and accountName are read directly
 * because the test shares the package. Accounts are created on the server with synchronous
 * register requests so they exist before the dialog submits.
 */
package com.alnoren.sdk.plugin.wanw.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.alnoren.sdk.Alnoren;
import com.alnoren.sdk.plugin.wanw.SdkTestBase;
import com.alnoren.sdk.plugin.wanw.pament.PaymentManager;
import com.alravio.sdk.lib.internal.HttpClient;
import com.alravio.sdk.plugin.PluginManager;
import com.alravio.sdk.testing.Platform;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest extends SdkTestBase {

    /**
     * count is the running number of LoginDialogs in this test, so a second open after signIn
     * passes 2.
     */
    private LoginDialog open(int count) throws Exception {
        Alnoren.showLoginView(activity, null);
        return await(LoginDialog.class, "LoginDialog", count);
    }

    @Test
    public void signingInGivesUserJsonWiresPaymentAndRefillsTheNextDialog() throws Exception {
        LoginDialog first = (LoginDialog) signIn("alice01", "pw1234");
        // A successful login dismisses the dialog.
        assertFalse(first.isShowing());
        assertTrue(userResults.get(1).data, userResults.get(1).data.contains("\"userName\":\"alice01\""));
        // The result JSON also carries the clientName from the server's user record.
        assertTrue(userResults.get(1).data.contains("\"clientName\":\"client 1001\""));
        Field plugin = PaymentManager.class.getDeclaredField("gamePlugin");
        plugin.setAccessible(true);
        // assertSame checks identity: signing in handed PaymentManager the very plugin instance
        // that PluginManager holds.
        assertSame(PluginManager.getInstance(activity).getPlugin("wanw"), plugin.get(PaymentManager.getInstance()));

        // The next dialog opens with the last signed-in name and password already filled in.
        LoginDialog next = open(2);
        assertEquals("alice01", next.nameEdit.getText().toString());
        assertEquals("pw1234", all(next, android.widget.EditText.class).get(1).getText().toString());
    }

    @Test
    public void badNamesShowTheirTipAndSendNothing() throws Exception {
        LoginDialog dialog = open(1);
        // Pairs of input and expected tip: "12345" has a valid length but is all digits, "abc" is
        // too short, and "ab.cd!" is long enough but has characters outside the allowed set.
        String[][] cases = {{"", "Please enter an account name."},
                {"12345", "Account name cannot be only digits."},
                {"abc", "Account name must be 5 to 32 characters."},
                {"ab.cd!", "Use only letters, digits, - @ and _."}};
        for (String[] c : cases) {
            dialog.nameEdit.setText(c[0]);
            dialog.findViewById(LOGIN).performClick();
            assertEquals(c[1], dialog.tipView.getText().toString());
            assertEquals(View.VISIBLE, dialog.tipView.getVisibility());
            // progress wraps a LoadingDialog; its inner dialog staying hidden shows that no
            // request was started.
            assertFalse(dialog.progress.toString(), isShowing(dialog.progress));
        }
        // Only the init result is present, so no bad name produced a login result.
        assertEquals(1, userResults.size());
    }

    @Test
    public void registerPageRegistersTheGeneratedAccountAndSignsIn() throws Exception {
        LoginDialog dialog = open(1);
        dialog.findViewById(REGISTER).performClick();
        assertTrue(texts(dialog).contains("Register Now"));
        String name = dialog.nameEdit.getText().toString();
        // The field shows exactly accountName, the name the dialog generated and keeps.
        assertEquals(dialog.accountName, name);
        // "bc" is the last two characters of the device id written in setup, followed by six
        // digits.
        assertTrue(name, name.matches("bc[0-9]{6}"));
        // The generated password is six digits.
        assertTrue(all(dialog, android.widget.EditText.class).get(1).getText().toString().matches("[0-9]{6}"));

        dialog.findViewById(REGISTER_NOW).performClick();
        Platform.runUntil(() -> lastCode(userResults) == 1);
        assertTrue(userResults.get(1).data.contains("\"userName\":\"" + name + "\""));
    }

    @Test
    public void takenNameGetsANewGeneratedAccountOnlyWhenTheGeneratedOneWasKept() throws Exception {
        LoginDialog dialog = open(1);
        dialog.findViewById(REGISTER).performClick();
        String generated = dialog.nameEdit.getText().toString();
        // Registering the generated name on the server first makes REGISTER_NOW fail as taken.
        register(generated);
        dialog.findViewById(REGISTER_NOW).performClick();
        Platform.runUntil(() -> dialog.tipView.getVisibility() == View.VISIBLE);
        assertEquals("user name already taken: " + generated, dialog.tipView.getText().toString());
        // The field still held the generated name, so a new one is generated and accountName
        // follows it.
        assertNotEquals(generated, dialog.nameEdit.getText().toString());
        assertEquals(dialog.accountName, dialog.nameEdit.getText().toString());

        register("typed_name");
        // A typed name no longer equals accountName, so after the same failure the field is left
        // as typed.
        dialog.nameEdit.setText("typed_name");
        dialog.findViewById(REGISTER_NOW).performClick();
        // Waits on the tip text, because the tip is already visible from the first failure.
        Platform.runUntil(() -> dialog.tipView.getText().toString().endsWith("typed_name"));
        assertEquals("typed_name", dialog.nameEdit.getText().toString());
        // Neither attempt registered, so only the init result is present.
        assertEquals(1, userResults.size());
    }

    @Test
    public void contactPageBackAndTheBackKeyCancels() throws Exception {
        LoginDialog dialog = open(1);
        dialog.findViewById(CONTACT).performClick();
        // The contact page shows its title and the contact lines.
        assertTrue(texts(dialog).containsAll(java.util.List.of("Contact Us", "400-000-0000", "10000")));
        dialog.findViewById(BACK).performClick();
        assertTrue(texts(dialog).contains("Log In"));
        // BACK returns to the login page with the name field visible again.
        assertTrue(dialog.nameEdit.isShown());

        // Both the down and the up event are sent, the full back-key press.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Code 3 is the cancel result, at index 1 right after the init result.
        assertEquals(3, lastCode(userResults));
        assertEquals("Login cancelled.", userResults.get(1).err_msg);
        assertFalse(dialog.isShowing());
    }

    /**
     * Synchronous registration with a fixed password; flag 16 selects the open base URL as in
     * signIn.
     */
    private static void register(String name) {
        Map<String, Object> user = new HashMap<>();
        user.put("userName", name);
        user.put("password", "pw");
        HttpClient.request("POST", "v1/user/register", user, 16, null);
    }

    /**
     * Reads the private field dialog by reflection to tell whether the loading indicator is on
     * screen.
     */
    private static boolean isShowing(com.alravio.sdk.lib.widget.LoadingDialog loading) throws Exception {
        Field f = loading.getClass().getDeclaredField("dialog");
        f.setAccessible(true);
        return ((android.app.Dialog) f.get(loading)).isShowing();
    }
}
