/*
 * Drives UcChannelAPI against the UCGameSdk class and checks the code and JSON that each call
 * passes to its IDispatcherCb. UCGameSdk's static setters choose the next login account, payment
 * result and exit choice. Results are read from a recording callback, from the views added to the
 * activity's content frame, and from ShadowLog lines under the UCGameSdk tag. Most calls need init
 * to succeed first, so the helpers run init before login and exit.
 */
package prj.chameleon.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cn.uc.gamesdk.UCGameSdk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import prj.chameleon.channelapi.IDispatcherCb;

@RunWith(RobolectricTestRunner.class)
public class UcChannelAPITest {

    static class Cb implements IDispatcherCb {
        /**
         * code starts at -1 so a missing callback can be told from a real answer, and calls counts
         * every invocation.
         */
        int code = -1;
        int calls;
        JSONObject data;

        @Override
        public void onFinished(int retCode, JSONObject json) {
            code = retCode;
            data = json;
            calls++;
        }
    }

    private UcChannelAPI api;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        api = new UcChannelAPI();
        // login reports this channel id back as the channel in its JSON.
        api.mGameChannelId = "uc";
        api.setConfigJson(new JSONObject().put("CPID", "10").put("CHANNEL_GAME_ID", "20"));
        api.initCfg();
        // setup() takes the activity through creation and resume so that its content frame exists
        // for the float button.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Cb init() {
        Cb cb = new Cb();
        api.init(activity, false, cb);
        return cb;
    }

    private Cb login(String account) {
        init();
        // The account is set after init and before login. A null account makes the next login
        // fail.
        UCGameSdk.setLoginAccount(account);
        Cb cb = new Cb();
        api.login(activity, cb, null);
        return cb;
    }

    private Cb buy(boolean paid) {
        UCGameSdk.setNextPayPaid(paid);
        Cb cb = new Cb();
        // A price of 650 with a count of 1 is logged as amount=6.5, so the amount is sent divided
        // by 100.
        api.buy(activity, "order-1", "role-1", "Hero", "z1", "Gems", "gems_60", "S1", 1, 650, "http://notify.example/pay", cb);
        return cb;
    }

    private Cb exit(boolean exitGame) {
        init();
        UCGameSdk.setExitChoice(exitGame);
        Cb cb = new Cb();
        api.exit(activity, cb);
        return cb;
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    private static String log(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Each line is the numeric log priority, a space and the message, which is why the
            // tests match on Log.ERROR followed by text.
            sb.append(item.type).append(' ').append(item.msg).append('\n');
        }
        return sb.toString();
    }

    private JSONObject role() throws Exception {
        return new JSONObject().put("roleID", "r7").put("roleName", "Hero").put("serverID", "s2")
                .put("serverName", "North").put("roleLevel", 12).put("role_update_time", 1700L);
    }

    // --- the jobs ---

    @Test
    public void initCfgReadsBothKeys() {
        assertEquals("10", api.config.cpID);
        assertEquals("20", api.config.channelGameID);
    }

    @Test
    public void initAnswers0AndCreatesHiddenFloatButton() {
        assertEquals(0, init().code);
        assertEquals(1, content().getChildCount());
        // init adds exactly one child to the content frame, the float button, and keeps it hidden
        // until login.
        assertEquals(View.GONE, content().getChildAt(0).getVisibility());
    }

    @Test
    public void loginAnswers0WithLoginJsonAndShowsFloatButton() throws Exception {
        Cb cb = login("alice");
        assertEquals(0, cb.code);
        assertEquals("uid", cb.data.getString("uid"));
        assertEquals("name", cb.data.getString("name"));
        // The session value combines the channel game id 20 from setUp with the account name.
        assertEquals("sid-20-alice", cb.data.getString("session"));
        assertEquals("uc", cb.data.getString("channel"));
        assertEquals("sid-20-alice", api.userInfo.sessionID);
        assertEquals(View.VISIBLE, content().getChildAt(0).getVisibility());
    }

    @Test
    public void buyUnpaidAnswers11AndSendsAmountInYuan() {
        init();
        assertEquals(11, buy(false).code);
        assertTrue(log("UCGameSdk").contains("pay amount=6.5 customInfo=order-1 transactionNumCP=order-1"
                + " roleId=role-1 roleName=Hero notifyUrl=http://notify.example/pay"));
    }

    @Test
    public void buyPaidAnswers0() {
        init();
        assertEquals(0, buy(true).code);
    }

    @Test
    public void chargeGoesThroughBuyWithAmountZeroAndExtraInfoAsNotifyUrl() {
        init();
        UCGameSdk.setNextPayPaid(true);
        Cb cb = new Cb();
        api.charge(activity, "charge-1", "role-1", "Hero", "z1", "Gold", "desc", 10, 650, false, "extra", cb);
        assertEquals(0, cb.code);
        assertTrue(log("UCGameSdk").contains("pay amount=0.0 customInfo=charge-1 transactionNumCP=charge-1"
                + " roleId=role-1 roleName=Hero notifyUrl=extra"));
    }

    @Test
    public void logoutAnswers22AndHidesFloatButton() {
        login("alice");
        Cb cb = new Cb();
        api.logout(activity, cb);
        assertEquals(22, cb.code);
        assertEquals(View.GONE, content().getChildAt(0).getVisibility());
        // Logging out also clears the sid held by UCGameSdk's default instance.
        assertNull(UCGameSdk.defaultSdk().getSid());
    }

    @Test
    public void exitChoiceAnswers25WithContent32() throws Exception {
        Cb cb = exit(true);
        assertEquals(25, cb.code);
        assertEquals(32, cb.data.getInt("content"));
    }

    @Test
    public void uploadUserDataSendsZoneThenExtendedRoleData() throws Exception {
        login("alice");
        api.uploadUserData(activity, role());
        String sent = log("UCGameSdk");
        int zone = sent.indexOf("notifyZone zone=s2 roleId=r7 roleName=Hero");
        int extend = sent.indexOf("submitExtendData loginGameRole ");
        assertTrue(zone >= 0 && extend > zone);
        // The offset 31 is the length of "submitExtendData loginGameRole " including its trailing
        // space. The substring is therefore exactly the JSON, up to the end of the line.
        JSONObject data = new JSONObject(sent.substring(extend + 31, sent.indexOf('\n', extend)));
        assertEquals("r7", data.getString("roleId"));
        assertEquals("North", data.getString("zoneName"));
        assertEquals("12", data.getString("roleLevel"));
        // roleCTime is sent as -1 while role_update_time (1700) becomes roleLevelMTime, and
        // roleLevel 12 arrives as the string "12".
        assertEquals(-1L, data.getLong("roleCTime"));
        assertEquals(1700L, data.getLong("roleLevelMTime"));
        // Uploading also records the server id on userInfo.
        assertEquals("s2", api.userInfo.serverID);
    }

    @Test
    public void onDestroyRemovesFloatButton() {
        init();
        api.onDestroy(activity);
        assertEquals(0, content().getChildCount());
    }

    // --- rules and error paths ---

    @Test
    public void initCfgWithMissingKeyKeepsConfigAndLogs() throws Exception {
        api.setConfigJson(new JSONObject().put("CPID", "99"));
        api.initCfg();
        assertEquals("99", api.config.cpID);
        // CPID is applied before the missing CHANNEL_GAME_ID fails. So cpID changes while
        // channelGameID keeps its value from setUp.
        assertEquals("20", api.config.channelGameID);
        assertTrue(log("SelvalinSDK").contains(Log.ERROR + " uc initCfg exception"));
    }

    @Test
    public void initRejectedBySdkAnswers4WithoutFloatButton() {
        // A cpID of 0 makes the SDK reject init, which answers 4 and never adds the float button.
        api.config.cpID = "0";
        assertEquals(4, init().code);
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void initWithoutActivityAnswers4() {
        Cb cb = new Cb();
        api.init(null, false, cb);
        assertEquals(4, cb.code);
    }

    @Test
    public void initWithNonNumericIdThrows() {
        api.config.channelGameID = "abc";
        Cb cb = new Cb();
        assertThrows(NumberFormatException.class, () -> api.init(activity, false, cb));
        // The id is parsed as a number before any answer, so the exception escapes init and the
        // callback is never called.
        assertEquals(0, cb.calls);
    }

    @Test
    public void loginBeforeSuccessfulInitAnswers4() {
        api.config.cpID = "0";
        assertEquals(4, login("alice").code);
    }

    @Test
    public void loginFailureAnswers4() {
        Cb cb = login(null);
        assertEquals(4, cb.code);
        assertNull(cb.data);
        assertNull(api.userInfo);
    }

    @Test
    public void buyBeforeSuccessfulInitAnswers11() {
        api.config.cpID = "0";
        init();
        // After a rejected init, buy answers 11 even when the payment would be paid.
        assertEquals(11, buy(true).code);
    }

    @Test
    public void logoutWithoutLoginAnswers23() {
        init();
        Cb cb = new Cb();
        api.logout(activity, cb);
        assertEquals(23, cb.code);
    }

    @Test
    public void exitContinueAnswers25WithContent33() throws Exception {
        Cb cb = exit(false);
        assertEquals(25, cb.code);
        assertEquals(33, cb.data.getInt("content"));
    }

    @Test
    public void exitWithoutActivityNeverAnswers() {
        UCGameSdk.setExitChoice(true);
        Cb cb = new Cb();
        api.exit(null, cb);
        // With no activity, exit returns without calling back even though an exit choice is set.
        assertEquals(0, cb.calls);
    }

    @Test
    public void uploadUserDataWithMissingKeySendsNothing() throws Exception {
        login("alice");
        JSONObject data = role();
        data.remove("serverName");
        api.uploadUserData(activity, data);
        String sent = log("UCGameSdk");
        // A missing serverName stops both messages, including notifyZone, which does not carry the
        // server name. So every key is read before anything is sent.
        assertFalse(sent.contains("notifyZone"));
        assertFalse(sent.contains("submitExtendData"));
    }
}
