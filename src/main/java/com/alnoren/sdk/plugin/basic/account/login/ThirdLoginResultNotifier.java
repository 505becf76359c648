/*
 * Hands a finished ThirdLoginTask's result to that task's callback, doing nothing when the
 * callback is null.
 */
package com.alnoren.sdk.plugin.basic.account.login;

import com.alravio.sdk.plugin.PluginResult;

final class ThirdLoginResultNotifier implements Runnable {

    final ThirdLoginTask task;
    final PluginResult result;

    ThirdLoginResultNotifier(ThirdLoginTask task, PluginResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        if (null != task.listener) {
            task.listener.onResult(result);
        }
    }
}
