/*
 * Drives the login flows from one lazily created instance. login, fetchUserInfo and
 * loginThirdParty each start a new thread running a task, and each task calls back here for its
 * network steps and posts its result through BasicPlugin. A token reply that parses stores the
 * token and its expiry in PreferenceStore and in the SdkSession, which is then committed. Fetching
 * basic info copies the account into a UserInfo kept on the session. Success always means only
 * that the reply is not a ServerError.
 */
package com.alnoren.sdk.plugin.basic.account.login;

import com.alnoren.sdk.plugin.basic.bean.Account;
import com.alravio.sdk.lib.internal.HttpClient;
import com.alravio.sdk.lib.internal.SdkSession;
import com.alravio.sdk.lib.internal.ServerError;
import com.alravio.sdk.lib.internal.ServerErrors;
import com.alravio.sdk.lib.util.PreferenceStore;
import com.alravio.sdk.plugin.UserCallback;
import com.alravio.sdk.plugin.interfaces.modelinterface.LoginPlugin;
import com.alravio.sdk.reslut.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class LoginManager implements LoginPlugin.LoginFlags {

    public static final String accessTokenKey = "key_user_access_token";
    public static final String accessTokenExpiresKey = "key_user_access_token_expires";

    /**
     * The zero-length array serves only as the lock for the double-checked creation in
     * getInstance.
     */
    private static byte[] instanceLock = new byte[0];
    private static LoginManager instance = null;

    private boolean userInfoLoaded = false;

    public static LoginManager getInstance() {
        if (null == instance) {
            synchronized (instanceLock) {
                if (null == instance) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    private LoginManager() {

    }

    private boolean isUserInfoLoaded() {
        return userInfoLoaded;
    }

    private void setUserInfoLoaded(boolean loaded) {
        this.userInfoLoaded = true;
    }

    public final void login(int loginType, Map<String, Object> param, UserCallback callback) {
        // With type 0 LoginTask would skip every step and, since null counts as success, go
        // straight to fetching basic info; this check stops that before a thread starts.
        if (loginType == 0) {
            throw new RuntimeException("loginType is 0");
        }

        LoginTask task = new LoginTask(this, loginType, param, callback);
        new Thread(task).start();
    }

    public final void fetchUserInfo(UserCallback callback) {
        FetchInfoTask task = new FetchInfoTask(this, callback);
        new Thread(task).start();
    }

    public final void loginThirdParty(Map<String, Object> param,
                                      UserCallback listener) {
        ThirdLoginTask task = new ThirdLoginTask(this, param, listener);
        new Thread(task).start();
    }

    /**
     * Any value that is not a ServerError passes, including null and raw strings; LoginTask relies
     * on this by starting from null.
     */
    static boolean isSuccess(Object response) {
        return !(response instanceof ServerError);
    }

    /**
     * The token is stored only when the reply parses as JSON with result.access_token and
     * result.expires. If parsing fails, the error is printed but the raw reply is still returned,
     * so callers still see success.
     */
    Object requestThirdLogin(Map<String, Object> params) {
        Object response = HttpClient.request("POST", "v1/user/third_login",
                params, 0, null);
        if (isSuccess(response)) {
            try {
                JSONObject object = new JSONObject(String.valueOf(response)).getJSONObject("result");
                String token = object.getString("access_token");
                long expires = object.getLong("expires");
                // 记录TOKEN信息
                PreferenceStore.put(accessTokenKey, token);
                PreferenceStore.put(accessTokenExpiresKey, expires);
                // 更新TOKEN
                SdkSession.getInstance().setProperty("access_token", token);
                SdkSession.getInstance().setProperty("is_token_ready", true);
                SdkSession.getInstance().commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return response;
    }

    /**
     * The flag is written into the caller's map as register_type 1 or 0, and AuthApi.register
     * reads it back from that map.
     */
    static Object registerUser(Map<String, Object> params, boolean registerWhenConflict) {
        if (registerWhenConflict) {
            params.put("register_type", 1);
        } else {
            params.put("register_type", 0);
        }
        return AuthApi.register(params);
    }

    /**
     * Applies the same token storage as requestThirdLogin, here to the access-token reply that
     * AuthApi.authorize returns at its end.
     */
    final Object authorizeLogin(Map<String, Object> params, boolean fast) {
        Object response = AuthApi.authorize(params, fast);
        if (isSuccess(response)) {
            try {
                JSONObject object = new JSONObject(String.valueOf(response)).getJSONObject("result");
                String token = object.getString("access_token");
                long expires = object.getLong("expires");
                // 记录TOKEN信息
                PreferenceStore.put(accessTokenKey, token);
                PreferenceStore.put(accessTokenExpiresKey, expires);
                // 更新TOKEN
                SdkSession.getInstance().setProperty("access_token", token);
                SdkSession.getInstance().setProperty("is_token_ready", true);
                SdkSession.getInstance().commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return response;
    }

    /**
     * Sends whatever token the session holds, so it depends on a login having set one. A null user
     * or client in the parsed Account, or a reply of another type, turns the result into
     * INVALID_RESPONSE. On success the Account itself is returned, not the UserInfo.
     */
    final Object fetchBasicInfo() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("access_token", SdkSession.getInstance().getAccessToken());
        Object response = HttpClient.request("GET", "v1/user/get_basic_info",
                params, 0, Account.class);
        if (isSuccess(response)) {
            try {
                Account account = (Account) response;
                UserInfo ui = new UserInfo();
                ui.accessToken = SdkSession.getInstance().getAccessToken();
                ui.uid = account.user.uid;
                ui.openid = account.user.openId;
                ui.userName = account.user.userName;
                ui.nickName = account.user.nickName;
                ui.clientName = account.client.name;
                SdkSession.getInstance().setProperty("user_basic_info", ui);
                this.userInfoLoaded = true;
            } catch (Exception ex) {
                ex.printStackTrace();
                response = ServerErrors.INVALID_RESPONSE;
            }
        }
        return response;
    }
}
