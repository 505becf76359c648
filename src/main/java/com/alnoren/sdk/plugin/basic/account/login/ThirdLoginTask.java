/*
 * Runs requestThirdLogin on the thread loginThirdParty starts and posts OK or ERROR through
 * ThirdLoginResultNotifier. Unlike LoginTask it does not fetch basic info, so the callback gets
 * the third-party reply itself.
 */
package com.alnoren.sdk.plugin.basic.account.login;

import com.alnoren.sdk.plugin.basic.BasicPlugin;
import com.alravio.sdk.plugin.PluginResult;
import com.alravio.sdk.plugin.UserCallback;

import java.util.Map;

final class ThirdLoginTask implements Runnable {

    final LoginManager manager;
    final Map params;
    final UserCallback listener;

    ThirdLoginTask(LoginManager manager, Map params, UserCallback listener) {
        this.manager = manager;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // A reply whose token fields fail to parse still counts as OK here, because
        // requestThirdLogin returns it unchanged.
        Object response = manager.requestThirdLogin(params);
        PluginResult result;
        if (LoginManager.isSuccess(response)) {
            result = new PluginResult(PluginResult.Status.OK, response);
        } else {
            result = new PluginResult(PluginResult.Status.ERROR, response);
        }
        BasicPlugin.post(new ThirdLoginResultNotifier(this, result));
    }
}
