/*
 * Runnable posted by PaymentManager.showPaymentDialog that clears the previous result, builds a
 * ReportingPaymentDialog over the given methods and parameters, wires selections to
 * DialogSelectHandler and shows the dialog.
 */
package com.alnoren.sdk.plugin.wanw.pament;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Map;

final class PaymentDialogTask implements Runnable {
    final PaymentManager manager;
    final Activity activity;
    final Map params;
    final ArrayList items;

    PaymentDialogTask(PaymentManager manager, Activity activity, ArrayList items,  Map params) {
        this.manager = manager;
        this.activity = activity;
        this.items = items;
        this.params = params;
    }

    @Override
    public final void run() {
        manager.lastResult = null;
        // Replacing manager.dialog means later results show in whichever dialog is current.
        manager.dialog = new ReportingPaymentDialog(this,activity, items, this.params);
        manager.dialog.setItemClickListener(new DialogSelectHandler(this));
        manager.dialog.show();
    }


}
