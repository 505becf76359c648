/*
 * Base for plugins that drives login and payment. Third-party login goes through the LoginPlugin
 * registered as basic_service, with ThirdLoginCallback chained to LoginResultHandler.
 * showChargeView stores the bill and extra text, asks the subclass for a PayMethod, and either
 * creates a server order first or opens the charge view directly. On the order path, OrderCallback
 * stores the Order and ChargeCallback opens the charge view with it. onChargeCallBack rewrites
 * success results into order JSON and posts them to the PluginListener; it reads payMethod,
 * chargeParams and extraInfo, so showChargeView must run before it.
 */
package com.alravio.sdk.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.alravio.sdk.lib.util.DeviceUtils;
import com.alravio.sdk.lib.internal.HttpClient;
import com.alravio.sdk.lib.internal.ResourceProvider;
import com.alravio.sdk.lib.internal.ResponseListener;
import com.alravio.sdk.lib.internal.SdkSession;
import com.alravio.sdk.lib.widget.LoadingDialog;
import com.alravio.sdk.plugin.bean.AccessTokenInfo;
import com.alravio.sdk.plugin.bean.Order;
import com.alravio.sdk.plugin.interfaces.modelinterface.LoginPlugin;
import com.alravio.sdk.reslut.PayResultCode;
import com.alravio.sdk.reslut.Result;
import com.alravio.sdk.reslut.UserListener;
import com.alravio.sdk.reslut.UserResultCode;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

abstract public class AbstractCooperate extends PluginBase implements
		CooperateDelegate {

	protected UserListener userListener;
	protected Map<String, Object> extraParams;
	/**
	 * Set by showChargeView; onChargeCallBack dereferences it, so a charge callback before any
	 * showChargeView call throws.
	 */
	protected AbstractCooperate.PayMethod payMethod;
	protected Map<String, String> chargeParams;
	protected String extraInfo;
	/**
	 * Filled by OrderCallback when the server order succeeds, or created in onChargeCallBack when
	 * the pay method checks order abnormity.
	 */
	protected Order order;
	private ResourceProvider resourceProvider;
	/**
	 * Created per createOrder call and dismissed by OrderCallback on every outcome.
	 */
	LoadingDialog loadingDialog;
	/**
	 * Reset by showLoginView; ThirdLoginCallback raises it on each failed login and stops
	 * re-showing the login view once it reaches 2.
	 */
	int loginRetryCount = 0;

	/**
	 * Every exception is printed and swallowed, including a plugin that is missing or not a
	 * LoginPlugin, so in that case no listener hears about the attempt.
	 */
	public void onLoginByThird(Map<String, Object> extra) {
		try {
			UserCallback loginResult = new LoginResultHandler(this);
			LoginPlugin service = (LoginPlugin) PluginManager.getInstance(null)
					.getPlugin(ServiceNames.basicService);
			service.loginByThird(extra, new ThirdLoginCallback(this, service,
					loginResult));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hook with an empty default; ThirdLoginCallback calls it with the parsed token before
	 * fetching basic info.
	 */
	public void onLoginByThirdCallback(AccessTokenInfo result) {

	}

	/**
	 * Reached through LoginResultHandler on an OK status. It resets OrderHelper, then reports the
	 * user info's string form to the UserListener that SdkSession holds at that moment.
	 */
	final void onLoginCallBackSuccess() {
		OrderHelper.reset();
		UserListener listener = SdkSession.getInstance().getUserListener();
		if (listener != null) {
			Result result = new Result();
			result.code = UserResultCode.CODE_LOGIN_SUCCESS;
			result.data = SdkSession.getInstance().getUserInfo()
					.toString();
			listener.onFinished(result);
		}
	}

	/**
	 * The listener is looked up when the posted runnable runs, not now.
	 */
	public void onUserCallBack(int code) {
		post(new UserCallbackRunnable(this, code));
	}

	@Override
	protected void onInitialize(Context applicationContext) {
		resourceProvider = ResourceProvider.getInstance(applicationContext);
	}

	public void showLoginView(Activity activity, Map<String, Object> extra) {
		// Each fresh login view starts with a full set of retries.
		loginRetryCount = 0;
		extraParams = extra;
		onShowLoginView(activity, extra);
	}

	public void showChargeView(Activity activity,
			Map<String, String> billInfo, String extra) {
		// Both checks throw before anything is stored, so a rejected call leaves the previous
		// charge state intact; for example, extra "a b" fails here.
		if (extra != null && extra.contains(" ")) {
			throw new RuntimeException("This extra can`t contain spaces.");
		}
		extraInfo = extra;
		chargeParams = billInfo;
		payMethod = getPayMethod();
		if (payMethod == null) {
			throw new RuntimeException("getPayMethod() return null.");
		} else if (payMethod.createsOrder) {
			createOrder(activity, billInfo);
		} else {
			onShowChargeView(activity, billInfo, null);
		}
	}

	/**
	 * Routes the server's Order into ChargeCallback, which opens the charge view with it.
	 */
	private void createOrder(final Activity activity,
			final Map<String, String> billInfo) {
		createOrder(billInfo, getPayMethod(), new ChargeCallback(this,
				activity, billInfo));
	}

	public void createOrder(Map<String, String> billInfo, PayMethod payMethod,
			ResponseListener callback) {
		// Without a current activity, there is nowhere to show the loading dialog, so only an
		// error is logged and the callback is never called.
		Activity activity = SdkSession.getInstance().getActivity();
		if (activity != null) {
			loadingDialog = new LoadingDialog(activity, true);
			loadingDialog.show();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("goods_name", billInfo.get("name"));
			params.put("method_id", payMethod.methodId);
			params.put("method_name", payMethod.methodName);
			params.put("pay_amount", billInfo.get("price"));
			params.put("extra_info", extraInfo);
			params.put("channel_id", SdkSession.getInstance()
					.getChannelId());
			params.put("channel_type", SdkSession.getInstance()
					.getChannelType());
			// "other" carries a JSON string, so a device value M becomes {"mac":"M"}.
			params.put("other", "{\"mac\":\""
					+ DeviceUtils.getMacAddress(context) + "\"}");
			// server_id and redirect_uri are sent only when the bill contains them.
			if (billInfo.get("server_id") != null) {
				params.put("server_id", billInfo.get("server_id"));
			}
			if (billInfo.get("redirect_uri") != null) {
				params.put("redirect_uri", billInfo.get("redirect_uri"));
			}
			HttpClient.request("POST", "v1/order/create", params,
					HttpClient.FLAG_PAY, null,
					new OrderCallback(this, callback));
		} else {
			Log.e("Norvasoft", "CurrentActivity is null.");
		}
	}

	/**
	 * Codes 1 and 0 get their data replaced with order JSON, and other codes pass through
	 * unchanged. When checksOrderAbnormity is false, order is the one createOrder set, and without
	 * one the data has no order_sn.
	 */
	public void onChargeCallBack(Result result) {
		if (result.code == PayResultCode.CODE_PAY_SUCCESS
				|| result.code == PayResultCode.CODE_PAY_FINISHED) {
			// A new order_sn replaces any from createOrder and is submitted before
			// getPayResultData runs, so the reported order_sn equals the submitted one.
			if (payMethod.checksOrderAbnormity) {
				if (order == null) {
					order = new Order();
				}
				order.order_sn = OrderHelper.generateOrderSn();
				createOrderAbnormity();
			}
			result.data = getPayResultData();
		}
		// Posted for every code, so failures and cancellations reach the PluginListener unchanged.
		post(new PluginResultRunnable(this, result));
	}

	/**
	 * Uses the same fields as createOrder, minus channel_type and other, plus the order_sn that
	 * onChargeCallBack generated and reports, and submits them through OrderHelper as type "1".
	 */
	private void createOrderAbnormity() {
		// Relies on chargeParams and extraInfo from the latest showChargeView call.
		Map<String, String> billInfo = chargeParams;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("goods_name", billInfo.get("name"));
		params.put("method_id", payMethod.methodId);
		params.put("method_name", payMethod.methodName);
		params.put("pay_amount", billInfo.get("price"));
		params.put("extra_info", extraInfo);
		params.put("channel_id", SdkSession.getInstance().getChannelId());
		if (billInfo.get("server_id") != null) {
			params.put("server_id", billInfo.get("server_id"));
		}
		if (billInfo.get("redirect_uri") != null) {
			params.put("redirect_uri", billInfo.get("redirect_uri"));
		}
		String order_sn = order.order_sn;
		params.put("order_sn", order_sn);
		OrderHelper.OrderRequest request = new OrderHelper.OrderRequest();
		request.orderSn = order_sn;
		request.params = params;
		request.type = "1";
		OrderHelper.submitOrder(request);
	}

	private String getPayResultData() {
		Map<String, String> data = new HashMap<String, String>();
		data.put("order_sn", order == null ? null : order.order_sn);
		data.put("order_price", chargeParams.get("price"));
		data.put("extra_info", extraInfo);
		// With Gson's default settings, map entries whose value is null are left out, so a null
		// extraInfo also drops extra_info from the JSON.
		return new Gson().toJson(data);
	}

	/**
	 * The dialog cannot be cancelled, so only its two buttons close it, reporting exit confirm or
	 * exit cancel to the listener.
	 */
	public void showExitView(Activity activity, Map<String, Object> extra,
			PayCallback listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(getString("exit_confirm"));
		builder.setCancelable(false);
		builder.setPositiveButton(getString("confirm"),
				new ExitConfirmListener(this, listener));
		builder.setNegativeButton(getString("cancel"), new ExitCancelListener(
				this, listener));
		builder.show();
	}

	protected String getString(String key) {
		// resourceProvider exists only after onInitialize, so calling this earlier throws a
		// NullPointerException.
		return resourceProvider.getString(key);
	}

	public void setUserListener(UserListener listener) {
		userListener = listener;
	}

	public boolean isFunctionSupported(String function) {
		// Matches by name only, and only methods declared on the concrete class; methods it merely
		// inherits are not found.
		for (Method method : getChildInstance().getClass()
				.getDeclaredMethods()) {
			if (method.getName().equals(function)) {
				return true;
			}
		}
		return false;
	}

	public void callFunction(String function, Map<String, Object> parameters) {
		try {
			// Invokes every declared method with this name, with no arguments when parameters is
			// null and with the map otherwise. The first failing invoke ends the loop, because the
			// catch is outside it.
			for (Method method : getChildInstance().getClass()
					.getDeclaredMethods()) {
				if (method.getName().equals(function)) {
					if (parameters == null) {
						method.invoke(getChildInstance());
					} else {
						method.invoke(getChildInstance(), parameters);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showFloatButton(Activity activity) {

	}

	public void hideFloatButton(Activity activity) {

	}

	/**
	 * createsOrder makes showChargeView create a server order first. checksOrderAbnormity makes
	 * onChargeCallBack generate and submit an order_sn. Both default to false, and toString gives
	 * the Gson JSON of all four fields.
	 */
	public static final class PayMethod {

		public int methodId;
		public String methodName;
		public boolean createsOrder = false;
		public boolean checksOrderAbnormity = false;

		public PayMethod(int method_id, String method_name) {
			methodId = method_id;
			methodName = method_name;
		}

		@Override
		public final String toString() {
			return new Gson().toJson(this);
		}
	}
}
