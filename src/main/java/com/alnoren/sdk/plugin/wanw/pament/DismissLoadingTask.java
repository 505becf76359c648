/*
 * Runnable posted by PaymentManager.hideLoading that closes the manager's loading dialog when it
 * runs.
 */
package com.alnoren.sdk.plugin.wanw.pament;

final class DismissLoadingTask implements Runnable {
    final PaymentManager manager;
    DismissLoadingTask(PaymentManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.loadingDialog.dismiss();
    }
}
