/*
 * Shared setup for the SDK tests. Before each test it starts the platform server, writes a fixed
 * device id, restarts the SDK, builds an Activity, installs listeners that record every user and
 * pay result, and calls init, waiting for the init code 0. Subclasses then drive the UI with
 * signIn and locate dialogs and views with await, shown, all, texts and withText. The view helpers
 * see only views Robolectric reports as shown. The server is stopped after each test so the next
 * test starts from empty server state.
 */
package com.alnoren.sdk.plugin.wanw;

import android.app.Activity;
import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alnoren.sdk.Alnoren;
import com.alravio.sdk.lib.internal.HttpClient;
import com.alravio.sdk.reslut.Result;
import com.alravio.sdk.testing.Platform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import platform.PlatformServer;

/** Starts the platform stand-in and the SDK as a game does, and finds dialogs and views. */
public abstract class SdkTestBase {
    /** LoginDialog's view ids. */
    public static final int LOGIN = -16773119, REGISTER = -16773118, CONTACT = -16773117,
            REGISTER_NOW = -16773116, BACK = -16773115;

    /**
     * Handle to the running platform server; tests use it to add pay methods before a sync.
     */
    protected PlatformServer server;
    protected Activity activity;
    /**
     * Appended by the user listener: index 0 is always the init result, and later login results
     * follow it.
     */
    protected final List<Result> userResults = new ArrayList<>();
    /**
     * Appended by the pay listener; stays empty until a charge finishes or is refused.
     */
    protected final List<Result> payResults = new ArrayList<>();

    @Before
    public void startSdk() throws Exception {
        // Started before the SDK so that init can reach it.
        server = Platform.start();
        // A fixed device id: generated account names start with its last two characters.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5d0e7a19c43f22bc");
        // Runs after the id is written, so the restarted SDK starts with that id in place.
        Platform.restartSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both listeners are set before init so that the init result itself is recorded.
        Alnoren.setUserListener(activity, new Alnoren.AlnorenUserListener() {
            @Override
            public void onFinished(Alnoren.AlnorenResult result) {
                userResults.add(result);
            }
        });
        Alnoren.setAlnorenListener(activity, new Alnoren.AlnorenListener() {
            @Override
            public void onFinished(Alnoren.AlnorenResult result) {
                payResults.add(result);
            }
        });
        Alnoren.init(activity);
        // Waits for code 0, the init result that tests expect at index 0.
        Platform.runUntil(() -> lastCode(userResults) == 0);
    }

    @After
    public void stopPlatform() {
        Platform.stop(server);
    }

    protected static int lastCode(List<Result> results) {
        // Returns -1 when the list is empty, so a wait for code 0 or 1 cannot pass before any
        // result arrives.
        return results.isEmpty() ? -1 : results.get(results.size() - 1).code;
    }

    /** Registers the account on the stand-in, then signs in with it through the login dialog. */
    protected Dialog signIn(String name, String password) throws Exception {
        Map<String, Object> user = new HashMap<>();
        user.put("userName", name);
        user.put("password", password);
        // Sent synchronously with no listener, so the account exists before the dialog submits;
        // flag 16 selects the open base URL.
        HttpClient.request("POST", "v1/user/register", user, 16, null);
        Alnoren.showLoginView(activity, null);
        // Count 1 assumes no LoginDialog has been shown earlier in the same test.
        Dialog login = await(Dialog.class, "LoginDialog", 1);
        // In layout order the first EditText is the account name and the second the password.
        List<EditText> edits = all(login, EditText.class);
        edits.get(0).setText(name);
        edits.get(1).setText(password);
        login.findViewById(LOGIN).performClick();
        // Waits for code 1, the successful login result.
        Platform.runUntil(() -> lastCode(userResults) == 1);
        return login;
    }

    /** Waits until the count-th dialog of that class name has been shown, and returns it. */
    public static <T extends Dialog> T await(Class<T> type, String simpleName, int count)
            throws Exception {
        // ShadowDialog keeps every dialog ever shown, dismissed ones included, so count is the
        // 1-based running number of that dialog class in this test.
        Platform.runUntil(() -> shown(simpleName).size() >= count);
        return type.cast(shown(simpleName).get(count - 1));
    }

    public static List<Dialog> shown(String simpleName) {
        List<Dialog> found = new ArrayList<>();
        // Matches by simple class name, so dialog classes the test cannot reference by type can
        // still be found.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getClass().getSimpleName().equals(simpleName)) {
                found.add(d);
            }
        }
        return found;
    }

    /** Views of that class under the dialog's decor view, in layout order. */
    public static <T extends View> List<T> all(Dialog dialog, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Starts at the decor view so the whole window of the dialog is searched.
        collect(dialog.getWindow().getDecorView(), type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // isShown is false when the view or any ancestor is hidden, so views on inactive pages are
        // left out.
        if (type.isInstance(view) && view.isShown()) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child-index order, which yields layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** The texts of the dialog's visible TextViews (not EditTexts), in layout order. */
    public static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        for (TextView tv : all(dialog, TextView.class)) {
            // EditText extends TextView, so input fields are excluded here explicitly.
            if (!(tv instanceof EditText)) {
                texts.add(tv.getText().toString());
            }
        }
        return texts;
    }

    /** The visible view whose own text, or whose child's text, is that text. */
    public static View withText(Dialog dialog, String text) {
        for (TextView tv : all(dialog, TextView.class)) {
            // contentEquals compares character content, so styled text still matches plain text.
            if (text.contentEquals(tv.getText())) {
                // A label without a click listener gives way to its parent, taken as the clickable
                // row; a label whose parent is not a View is returned itself.
                return tv.hasOnClickListeners() || !(tv.getParent() instanceof View)
                        ? tv : (View) tv.getParent();
            }
        }
        // Fails the test directly rather than returning null to the caller.
        throw new AssertionError("no view with text " + text);
    }
}
