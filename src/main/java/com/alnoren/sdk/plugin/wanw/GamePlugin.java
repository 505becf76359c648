/*
 * Connects the login dialog and the PaymentManager singleton to the host SDK's cooperate-plugin
 * hooks. Initialization reports that it has finished straight away. A login request posts a task
 * that shows the dialog, and charge and purchase calls pass directly to PaymentManager. Once a
 * user has logged in, the plugin registers itself with PaymentManager as its game plugin. Each
 * charge call also registers it as the cooperate before payment starts.
 */
package com.alnoren.sdk.plugin.wanw;

import android.app.Activity;

import com.alnoren.sdk.plugin.wanw.pament.PaymentManager;
import com.alravio.sdk.plugin.AbstractCooperate;
import com.alravio.sdk.plugin.PayCallback;
import com.alravio.sdk.plugin.bean.Order;
import com.alravio.sdk.plugin.interfaces.OnLoginListener;
import com.alravio.sdk.plugin.interfaces.modelinterface.PurchasePlugin;
import com.alravio.sdk.reslut.PluginListener;
import com.alravio.sdk.reslut.Result;
import com.alravio.sdk.reslut.UserResultCode;

import java.util.Map;

public class GamePlugin extends AbstractCooperate implements OnLoginListener, PurchasePlugin{
	
	@Override
	public void initialize(Activity context, PayCallback callback) {
		
		if (callback != null) {
			callback.onHandleResult(new Result(UserResultCode.CODE_INIT_FINISHED));
		}
	}
	
	@Override
	public void onShowLoginView(Activity context, Map<String, Object> params) {
		// Posts a task instead of showing the dialog here; ShowLoginTask builds and shows the
		// LoginDialog when it runs.
		this.post(new ShowLoginTask(this, context));
	}
	
	@Override
	public void onShowChargeView(Activity context, Map<String, String> billInfo, Order order) {
		// Set first, so PaymentManager already holds this plugin when pay starts.
		PaymentManager.getInstance().setCooperate(this);
		PaymentManager.getInstance().pay(context, billInfo);
	}
	
	@Override
	public AbstractCooperate getChildInstance() {
		return this;
	}
	
	@Override
	public AbstractCooperate.PayMethod getPayMethod() {
		// Reports a pay method built from id 0 and empty text.
		return new PayMethod(0, "");
	}
	
	@Override
	public void onUserLoggedIn() {
		PaymentManager.getInstance().setGamePlugin(this);
	}
	
	@Override
	public void purchase(Activity activity, String product, String extra, PluginListener callback) {
		// The extra argument is not passed on; only the product and the listener reach
		// PaymentManager.
		PaymentManager.getInstance().purchaseProduct(activity, product, callback);
	}
	
	@Override
	public void showExitView(Activity context, Map<String, Object> params, PayCallback callback) {
		super.showExitView(context, params, callback);
	}

}
