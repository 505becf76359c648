/*
 * A Robolectric run that plays ExampleGameActivity from start to finish. It registers an account
 * in the login dialog, buys an item with a card, and confirms the exit dialog, and it saves PNG
 * pictures of the dialogs along the way. Native graphics mode and the fixed 640x360dp landscape
 * qualifier give the pictures real pixels at a stable size. Each step waits on a result string,
 * such as "user 1", "pay 1" or "exit 11", before the next step starts, so the steps always run in
 * order. A local platform server is started before the run and stopped after it.
 */
package com.alnoren.example;

import static com.alnoren.sdk.plugin.wanw.SdkTestBase.await;
import static com.alnoren.sdk.plugin.wanw.SdkTestBase.texts;
import static com.alnoren.sdk.plugin.wanw.SdkTestBase.withText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alnoren.sdk.plugin.wanw.SdkTestBase;
import com.alravio.sdk.testing.Platform;

import billing.BillingPlugin;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import platform.PlatformServer;

/** Plays ExampleGameActivity as a player would and saves pictures of the SDK's dialogs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class ExampleGameRun {
    private PlatformServer server;

    @Before
    public void start() throws Exception {
        server = Platform.start();
        Platform.restartSdk();
    }

    @After
    public void stop() {
        Platform.stop(server);
    }

    /**
     * The decor view must already be laid out, because a zero width or height makes createBitmap
     * throw. The target directory must exist relative to the working directory.
     */
    private static void picture(Dialog dialog, String file) throws Exception {
        View decor = dialog.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[run] saved target/" + file + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    public void playerRegistersPaysAndLeaves() throws Exception {
        ActivityController<ExampleGameActivity> controller =
                Robolectric.buildActivity(ExampleGameActivity.class).setup();
        ExampleGameActivity game = controller.get();
        // Waiting for "user 0" makes sure init has finished before login is called.
        Platform.runUntil(() -> game.results.contains("user 0"));

        game.login();
        Dialog login = await(Dialog.class, "LoginDialog", 1);
        picture(login, "example-login.png");
        login.findViewById(SdkTestBase.REGISTER).performClick();
        // Idling the main looper applies the switch to the register view before the second picture
        // is taken.
        shadowOf(Looper.getMainLooper()).idle();
        picture(login, "example-register.png");
        // The fields are taken in layout order: the first is the user name and the second is the
        // password.
        List<EditText> fields = SdkTestBase.all(login, EditText.class);
        fields.get(0).setText("player_one");
        fields.get(1).setText("secret1");
        login.findViewById(SdkTestBase.REGISTER_NOW).performClick();
        Platform.runUntil(() -> game.results.contains("user 1"));

        game.buy("60 Gems", "6", "level9");
        Dialog pay = await(Dialog.class, "ReportingPaymentDialog", 1);
        picture(pay, "example-payment.png");
        System.out.println("[run] payment dialog shows " + texts(pay));
        BillingPlugin.payNext();
        withText(pay, "Card").performClick();
        // The run waits until the dialog's texts include the success message, and only then
        // presses "Back to Game", which delivers "pay 1".
        Platform.runUntil(() -> texts(pay).contains("Payment succeeded."));
        withText(pay, "Back to Game").performClick();
        Platform.runUntil(() -> game.results.contains("pay 1"));

        game.exit();
        // The exit flow shows a standard AlertDialog, so the run waits until the latest one exists
        // and is showing.
        Platform.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Pressing the positive button is what produces the "exit 11" result the next line waits
        // for.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Platform.runUntil(() -> game.results.contains("exit 11"));
        // Running the remaining lifecycle sends onPause, onStop and onDestroy through to the SDK
        // before the results are printed.
        controller.pause().stop().destroy();
        System.out.println("[run] results: " + game.results);
    }
}
