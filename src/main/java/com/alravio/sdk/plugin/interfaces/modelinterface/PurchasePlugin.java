/*
 * Contract for buying one product by id in an activity with an extras string, reporting the
 * outcome to a PluginListener.
 */
package com.alravio.sdk.plugin.interfaces.modelinterface;

import android.app.Activity;

import com.alravio.sdk.reslut.PluginListener;

public interface PurchasePlugin {

    /**
     * 购买商品
     */
    void purchase(Activity activity, String productId,String extras,PluginListener pluginListener);
}
