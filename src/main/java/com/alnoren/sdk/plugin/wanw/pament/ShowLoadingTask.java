/*
 * Runnable that shows the manager's loading dialog and creates it against the given Activity on
 * first use.
 */
package com.alnoren.sdk.plugin.wanw.pament;

import android.app.Activity;

import com.alravio.sdk.lib.widget.LoadingDialog;

final class ShowLoadingTask implements Runnable {
    final PaymentManager manager;
    final Activity activity;
    ShowLoadingTask(PaymentManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The dialog is created once and then reused, so later runs ignore their own Activity and
        // show the dialog built for the first one.
        if (manager.loadingDialog == null) {
            manager. loadingDialog = new LoadingDialog(activity, true);
        }
        manager.loadingDialog.show();
    }
}
