/*
 * Runs on the thread LoginManager.login starts and carries out the steps chosen by the loginType
 * bits in a fixed order. Each step runs only while the previous reply is not a ServerError. It
 * then fetches basic info and posts OK or ERROR through LoginResultNotifier.
 */
package com.alnoren.sdk.plugin.basic.account.login;

import com.alnoren.sdk.plugin.basic.BasicPlugin;
import com.alravio.sdk.plugin.PluginResult;
import com.alravio.sdk.plugin.UserCallback;

import java.util.Map;

final class LoginTask implements Runnable {

    final LoginManager manager;
    final int loginType;
    final Map params;
    final UserCallback listener;

    LoginTask(LoginManager manager, int loginType, Map params,
              UserCallback listener) {
        this.manager = manager;
        this.loginType = loginType;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Object response = null;

        // 如果已经设置快速登录
        if ((loginType & 0x10) != 0) {
            response = manager.authorizeLogin(params, true);
        }
        if (LoginManager.isSuccess(response)
                && (loginType & 2) != 0) {
            response = LoginManager.registerUser(params, true);
        }
        if (LoginManager.isSuccess(response)
                && (loginType & 4) != 0) {
            response = LoginManager.registerUser(params, false);
        }
        if (LoginManager.isSuccess(response)
                && (loginType & 1) != 0) {
            response = manager.authorizeLogin(params, false);
        }
        if (LoginManager.isSuccess(response)
                && (loginType & 8) != 0) {
            response = manager.requestThirdLogin(params);
        }
        // When every step succeeds, the OK result carries the Account from fetchBasicInfo, not the
        // login reply.
        if (LoginManager.isSuccess(response)) {
            response = manager.fetchBasicInfo();
        }

        PluginResult result;
        if (LoginManager.isSuccess(response)) {
            result = new PluginResult(PluginResult.Status.OK, response);
        } else {
            result = new PluginResult(PluginResult.Status.ERROR, response);
        }
        BasicPlugin.post(new LoginResultNotifier(this, result));
    }
}
