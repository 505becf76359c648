/*
 * Receives the plugin's result for a dialog selection, stores it as the manager's lastResult and
 * shows it in the current payment dialog.
 */
package com.alnoren.sdk.plugin.wanw.pament;

import com.alravio.sdk.plugin.PayCallback;
import com.alravio.sdk.reslut.Result;

final class PayResultHandler implements PayCallback {
    final DialogSelectHandler parent;
    PayResultHandler(DialogSelectHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void onHandleResult(Result result) {
        parent.task.manager.lastResult = result;
        parent.task.manager.dialog.showPaymentResult(result);
    }
}
