/*
 * Runs fetchBasicInfo on the thread LoginManager.fetchUserInfo starts, marks the reply OK unless
 * it is a ServerError, and posts the result through BasicPlugin.post to FetchInfoResultNotifier.
 */
package com.alnoren.sdk.plugin.basic.account.login;

import com.alnoren.sdk.plugin.basic.BasicPlugin;
import com.alravio.sdk.plugin.PluginResult;
import com.alravio.sdk.plugin.UserCallback;

final class FetchInfoTask implements Runnable {

    final LoginManager manager;
    final UserCallback listener;

    FetchInfoTask(LoginManager manager, UserCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Object response = manager.fetchBasicInfo();
        PluginResult result;
        if (LoginManager.isSuccess(response)) {
            result = new PluginResult(PluginResult.Status.OK, response);
        } else {
            result = new PluginResult(PluginResult.Status.ERROR, response);
        }
        BasicPlugin.post(new FetchInfoResultNotifier(this, result));
    }
}
