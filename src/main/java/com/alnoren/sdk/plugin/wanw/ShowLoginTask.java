/*
 * A Runnable that creates a new LoginDialog for the stored activity and shows it each time it
 * runs.
 */
package com.alnoren.sdk.plugin.wanw;

import android.app.Activity;

import com.alnoren.sdk.plugin.wanw.login.LoginDialog;

final class ShowLoginTask implements Runnable {
    final GamePlugin plugin;
    final Activity activity;

    ShowLoginTask(GamePlugin plugin, Activity activity) {
        this.plugin = plugin;
        this.activity = activity;
    }

    @Override
    public final void run() {
        new LoginDialog(activity).show();
    }
}
