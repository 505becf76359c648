/*
 * Stand-in for the UC game SDK's entry point (sign-in, billing, float button, role data): a plain local SDK that
 * answers only from what the run hands it, and logs every call it receives under the tag "UCGameSdk".
 * Init succeeds when the cp id and game id are positive. Login answers -10 before init, signs in the account
 * that setLoginAccount gave for it (the sid is made from the game id and that account), else fails with -11.
 * Pay answers -10 before init, 0 if setNextPayPaid(true) was called for this bill, else -500 (unpaid).
 * Exit reports the choice that setExitChoice gave (-702 exit, -703 continue); without one it reports nothing.
 * The inputs given by the static setters hold for one login, one bill and one exit dialog.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.exception.UCMissActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;

import org.json.JSONObject;

public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    private static final UCGameSdk sdk = new UCGameSdk();
    private static String loginAccount;
    private static boolean nextPayPaid;
    private static Boolean exitChoice;

    private boolean initialized;
    private int gameId;
    private String sid;
    private UCCallbackListener<String> logoutListener;
    private View floatButton;

    public static UCGameSdk defaultSdk() {
        return sdk;
    }

    /** The account the user signs in with at the next login; without one that login fails. */
    public static void setLoginAccount(String account) {
        loginAccount = account;
    }

    /** Whether the user pays the next bill; a bill stays unpaid unless this was set to true for it. */
    public static void setNextPayPaid(boolean paid) {
        nextPayPaid = paid;
    }

    /** The user's answer to the next exit dialog: true leaves the game, false goes on playing. */
    public static void setExitChoice(boolean exitGame) {
        exitChoice = exitGame;
    }

    private static void check(Object listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException();
        }
    }

    /** Starts a new session: the sid of an earlier login is dropped. */
    public void initSdk(Activity activity, UCLogLevel logLevel, boolean debugMode, GameParamInfo params, UCCallbackListener<String> listener) throws UCCallbackListenerNullException, UCMissActivityException {
        check(listener);
        if (activity == null) {
            throw new UCMissActivityException();
        }
        Log.i(TAG, "initSdk " + params);
        sid = null;
        gameId = params.getGameId();
        initialized = params.getCpId() > 0 && gameId > 0;
        if (initialized) {
            listener.callback(0, "init success");
        } else {
            listener.callback(-100, "init failed: cpId and gameId must be positive");
        }
    }

    public void login(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        String account = loginAccount;
        loginAccount = null;
        Log.i(TAG, "login account=" + account);
        if (!initialized) {
            listener.callback(-10, "not initialized");
        } else if (account == null) {
            listener.callback(-11, "login failed");
        } else {
            sid = "sid-" + gameId + "-" + account;
            listener.callback(0, "login success");
        }
    }

    public String getSid() {
        return sid;
    }

    public void pay(PaymentInfo info, UCCallbackListener<OrderInfo> listener) throws UCCallbackListenerNullException {
        check(listener);
        boolean paid = nextPayPaid;
        nextPayPaid = false;
        Log.i(TAG, "pay " + info);
        if (!initialized) {
            listener.callback(-10, null);
        } else if (paid) {
            listener.callback(0, new OrderInfo());
        } else {
            listener.callback(-500, null);
        }
    }

    /** The listener that the next logout() reports to. */
    public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        logoutListener = listener;
    }

    public void logout() {
        Log.i(TAG, "logout sid=" + sid);
        if (logoutListener == null) {
            return;
        }
        if (!initialized) {
            logoutListener.callback(-10, "not initialized");
        } else if (sid == null) {
            logoutListener.callback(-11, "not logged in");
        } else {
            sid = null;
            logoutListener.callback(0, "logout success");
        }
    }

    public void exitSDK(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException, UCMissActivityException {
        check(listener);
        if (activity == null) {
            throw new UCMissActivityException();
        }
        Boolean choice = exitChoice;
        exitChoice = null;
        Log.i(TAG, "exitSDK choice=" + choice);
        if (choice != null) {
            listener.callback(choice ? -702 : -703, choice ? "exit game" : "continue game");
        }
    }

    /** Adds the float button to the activity's content, hidden until showFloatButton. */
    public void createFloatButton(Activity activity) {
        floatButton = new View(activity);
        floatButton.setVisibility(View.GONE);
        activity.addContentView(floatButton, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void showFloatButton(Activity activity, double x, double y) {
        Log.i(TAG, "showFloatButton x=" + x + " y=" + y);
        if (floatButton != null) {
            floatButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideFloatButton(Activity activity) {
        if (floatButton != null) {
            floatButton.setVisibility(View.GONE);
        }
    }

    public void destoryFloatButton(Activity activity) {
        if (floatButton != null) {
            ((ViewGroup) floatButton.getParent()).removeView(floatButton);
            floatButton = null;
        }
    }

    public void notifyZone(String zone, String roleId, String roleName) {
        Log.i(TAG, "notifyZone zone=" + zone + " roleId=" + roleId + " roleName=" + roleName);
    }

    public void submitExtendData(String type, JSONObject data) {
        Log.i(TAG, "submitExtendData " + type + " " + data);
    }
}
