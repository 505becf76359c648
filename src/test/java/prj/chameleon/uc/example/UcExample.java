package prj.chameleon.uc.example;

import android.app.Activity;

import cn.uc.gamesdk.UCGameSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.uc.UcChannelAPI;

/** The framework's part: one adapter, its config, each entry point on an Activity, every callback printed. */
@RunWith(RobolectricTestRunner.class)
public class UcExample {

    private static IDispatcherCb print(String call) {
        return (code, data) -> System.out.println(call + " -> " + code + (data == null ? "" : " " + data));
    }

    /** What the UC SDK stand-in received since the last print. */
    private static void printSdkLog() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UCGameSdk")) {
            System.out.println("  UC SDK got: " + item.msg);
        }
        // Clearing the captured log here means each printed block shows only what the last entry
        // point caused.
        ShadowLog.reset();
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UcChannelAPI api = new UcChannelAPI();
        api.mGameChannelId = "uc";
        api.setConfigJson(new JSONObject().put("CPID", "10").put("CHANNEL_GAME_ID", "20"));
        api.initCfg();

        api.init(activity, false, print("init"));
        printSdkLog();
        UCGameSdk.setLoginAccount("player1");
        api.login(activity, print("login"), null);
        printSdkLog();
        api.buy(activity, "order-1", "role-1", "Hero", "z1", "Gems", "gems_60", "S1", 1, 650, "http://notify.example/pay", print("buy (user does not pay)"));
        printSdkLog();
        UCGameSdk.setNextPayPaid(true);
        api.buy(activity, "order-2", "role-1", "Hero", "z1", "Gems", "gems_60", "S1", 1, 650, "http://notify.example/pay", print("buy (user pays)"));
        printSdkLog();
        // The paid flag holds for one bill only and the previous buy used it up, so it is set
        // again before charge.
        UCGameSdk.setNextPayPaid(true);
        api.charge(activity, "charge-1", "role-1", "Hero", "z1", "Gold", "desc", 10, 650, false, "extra", print("charge (user pays)"));
        printSdkLog();
        System.out.println("uploadUserData (no callback)");
        api.uploadUserData(activity, new JSONObject().put("roleID", "r7").put("roleName", "Hero")
                .put("serverID", "s2").put("serverName", "North").put("roleLevel", 12));
        printSdkLog();
        api.logout(activity, print("logout"));
        printSdkLog();
        UCGameSdk.setExitChoice(false);
        api.exit(activity, print("exit (user goes on playing)"));
        UCGameSdk.setExitChoice(true);
        api.exit(activity, print("exit (user leaves)"));
        System.out.println("onDestroy (no callback)");
        api.onDestroy(activity);
    }
}
