/*
 * Tests account requests on the basic_service plugin, cast to LoginPlugin, against a local
 * platform server. The requests cover name and password login and registration, device login,
 * third-party login and the basic info lookup. Each request is asynchronous, so the login helper
 * stores the callback's result and pumps the platform until it arrives. Failures are checked by
 * their ServerError code.
 */
package com.alnoren.sdk.plugin.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alnoren.sdk.plugin.basic.account.login.LoginManager;
import com.alnoren.sdk.plugin.basic.bean.Account;
import com.alravio.sdk.lib.internal.SdkSession;
import com.alravio.sdk.lib.internal.ServerError;
import com.alravio.sdk.lib.util.PreferenceStore;
import com.alravio.sdk.plugin.PluginManager;
import com.alravio.sdk.plugin.PluginResult;
import com.alravio.sdk.plugin.interfaces.modelinterface.LoginPlugin;
import com.alravio.sdk.testing.Platform;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import platform.PlatformServer;

/** Accounts through the basic_service plugin, against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private PlatformServer server;
    private LoginPlugin accounts;

    @Before
    public void startSdk() throws Exception {
        server = Platform.start();
        Platform.restartSdk();
        // The plugin is fetched by name after restartSdk, so each test uses a freshly loaded
        // instance.
        accounts = (LoginPlugin) PluginManager.getInstance((Context) null).getPlugin("basic_service");
    }

    @After
    public void stopPlatform() {
        Platform.stop(server);
    }

    private static Map<String, Object> user(String name, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("key_user_name", name);
        params.put("key_user_passwd", password);
        return params;
    }

    private PluginResult login(int flag, Map<String, Object> params) throws Exception {
        // A one-element array lets the lambda assign the result, which a captured local variable
        // cannot.
        PluginResult[] result = new PluginResult[1];
        accounts.requestAccessToken(flag, params, r -> result[0] = r);
        Platform.runUntil(() -> result[0] != null);
        return result[0];
    }

    private static int errorCode(PluginResult result) {
        // The status is asserted first, so a success fails here with a clear message instead of a
        // ClassCastException on the data.
        assertSame(PluginResult.Status.ERROR, result.getStatus());
        return ((ServerError) result.getData()).err_code;
    }

    @Test
    public void registerThenLoginStoresTheTokenAndTheUser() throws Exception {
        // Flag 5 with a new name returns OK, and the new account's user becomes the session user.
        // The session token is also saved in PreferenceStore under LoginManager.accessTokenKey.
        PluginResult result = login(5, user("ayla01", "pw1"));
        assertSame(PluginResult.Status.OK, result.getStatus());
        assertEquals("ayla01", ((Account) result.getData()).user.userName);
        assertEquals("ayla01", SdkSession.getInstance().getUserInfo().userName);
        assertEquals(SdkSession.getInstance().getAccessToken(), PreferenceStore.get(LoginManager.accessTokenKey));

        // With the same name, flag 1 succeeds with the right password and gives 1005 with a wrong
        // one. An unknown name gives 1004. Flag 3 with an existing name gives 1003.
        assertSame(PluginResult.Status.OK, login(1, user("ayla01", "pw1")).getStatus());
        assertEquals(1005, errorCode(login(1, user("ayla01", "wrong"))));
        assertEquals(1004, errorCode(login(1, user("nobody", "pw1"))));
        assertEquals(1003, errorCode(login(3, user("ayla01", "pw2"))));
    }

    @Test
    public void deviceLoginNeedsNoName() throws Exception {
        // Empty params with flag 0x10 still log in, and the account name is generated with a
        // "device_" prefix.
        PluginResult result = login(0x10, new HashMap<>());
        assertSame(PluginResult.Status.OK, result.getStatus());
        assertTrue(((Account) result.getData()).user.userName.startsWith("device_"));

        // A failed fast login ends the flow: no registration follows it.
        SdkSession.getInstance().setProperty("client_secret", "wrong");
        // A wrong client secret makes the combined flag fail with BAD_CLIENT.
        assertEquals(PlatformServer.BAD_CLIENT, errorCode(login(0x10 | 2, user("ayla02", "pw1"))));
        SdkSession.getInstance().setProperty("client_secret", Platform.CLIENT_SECRET);
        // With the right secret restored, ayla02 is still UNKNOWN_USER, which proves the failed
        // call created no account.
        assertEquals(PlatformServer.UNKNOWN_USER, errorCode(login(1, user("ayla02", "pw1"))));
    }

    @Test
    public void thirdPartyLoginGivesATokenForBasicInfo() throws Exception {
        Map<String, Object> platformInfo = new HashMap<>();
        platformInfo.put("openid", "o-77");
        platformInfo.put("access_token", "platform-token");
        // The first slot holds the third-party login result and the second holds the basic info
        // result. The lookup starts only after the login result is in.
        PluginResult[] result = new PluginResult[2];
        accounts.loginByThird(platformInfo, r -> result[0] = r);
        Platform.runUntil(() -> result[0] != null);
        // The login result's text must carry the openid that was sent.
        assertTrue(String.valueOf(result[0].getData()).contains("\"openid\":\"o-77\""));
        accounts.getBasicInfo(r -> result[1] = r);
        Platform.runUntil(() -> result[1] != null);
        // The session token from the third-party login is enough for getBasicInfo to return that
        // openid.
        assertEquals("o-77", ((Account) result[1].getData()).user.openId);

        // Without an openid the same call is refused with 1001.
        platformInfo.remove("openid");
        PluginResult[] refused = new PluginResult[1];
        accounts.loginByThird(platformInfo, r -> refused[0] = r);
        Platform.runUntil(() -> refused[0] != null);
        assertEquals(1001, errorCode(refused[0]));
    }

    @Test
    public void basicInfoWithABadTokenIsAnError() throws Exception {
        // Replacing the session token with an unknown value makes the lookup return error 1007.
        SdkSession.getInstance().setProperty("access_token", "stale");
        PluginResult[] result = new PluginResult[1];
        accounts.getBasicInfo(r -> result[0] = r);
        Platform.runUntil(() -> result[0] != null);
        assertEquals(1007, errorCode(result[0]));
    }
}
