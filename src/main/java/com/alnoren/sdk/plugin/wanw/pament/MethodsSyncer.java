/*
 * Decides which payment methods to offer and in what order. refreshEnabledMethods first collects
 * the PaymentManager items whose config and plugin are both enabled into allMethods.
 * getCachedMethods then builds the cached list once, taking priorities from a list stored in
 * preferences under configKey, or using allMethods when none is stored. getMethods returns that
 * list sorted, and filterMethods returns a sorted copy without the methods that fail the SIM,
 * extras, price-limit, network, initialization or login checks. When nothing remains, items
 * flagged addIfNoMethods are offered instead.
 */
package com.alnoren.sdk.plugin.wanw.pament;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alnoren.sdk.plugin.wanw.bean.PaymentMethod;
import com.alnoren.sdk.plugin.wanw.pament.filter.ExistenceFilter;
import com.alnoren.sdk.plugin.wanw.pament.filter.InitedFilter;
import com.alnoren.sdk.plugin.wanw.pament.filter.LimitFilter;
import com.alnoren.sdk.plugin.wanw.pament.filter.LoginFilter;
import com.alnoren.sdk.plugin.wanw.pament.filter.MethodWrapper;
import com.alnoren.sdk.plugin.wanw.pament.filter.NetworkFilter;
import com.alnoren.sdk.plugin.wanw.pament.filter.SimFilter;
import com.google.gson.Gson;
import com.alravio.sdk.lib.config.SdkConfig;
import com.alravio.sdk.lib.internal.HttpClient;
import com.alravio.sdk.lib.internal.JsonBean;
import com.alravio.sdk.lib.internal.SdkSession;
import com.alravio.sdk.lib.util.DeviceUtils;
import com.alravio.sdk.lib.util.Logger;
import com.alravio.sdk.lib.util.PreferenceStore;
import com.alravio.sdk.plugin.PluginManager;
import com.alravio.sdk.plugin.bean.PurchaseRecord;
import com.alravio.sdk.plugin.interfaces.modelinterface.AbstractPaymentPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MethodsSyncer {

	private static final String	TAG	= "MethodsSyncer";

	/**
	 * Static and shared; it stays null until refreshEnabledMethods runs, and loadPriorities relies
	 * on it being set.
	 */
	static ArrayList<PaymentMethod> allMethods;

	/**
	 * The preference key for the stored priority list, used by writeConfig, readConfig and
	 * loadPriorities.
	 */
	static final String configKey = new StringBuilder().append("0").append("p").append('1').append("l").append("i").append("s").append('@').append("t").toString();

	static void writeConfig(String json) {
		PreferenceStore.put(configKey, json);
	}

	private static String readConfig() {
		return PreferenceStore.get(configKey);
	}

	public static void syncMethods() {
		// Runs PayListFetcher on the HTTP client's executor, so this returns before anything is
		// fetched.
		HttpClient.getExecutor().execute(new PayListFetcher());
	}

	public static void refreshEnabledMethods() {
		// A new list each call; once cachedMethods is built, it keeps pointing at whatever list it
		// was built from.
		allMethods = new ArrayList<PaymentMethod>();
		PaymentManager pm = PaymentManager.getInstance();
		for (PaymentMethod method : pm.getItems()) {
			AbstractPaymentPlugin plugin;
			try {
				// Any exception while looking up or casting the plugin, including a null plugin,
				// skips that method without logging.
				plugin = (AbstractPaymentPlugin) PluginManager.getInstance(null).getPlugin(method.pluginName);
				// Both the config flag and the plugin must report enabled.
				if (method.enabled && plugin.isEnabled()) {
					Log.i(TAG, "enabled method [" + method.pluginName + "] priority " + method.priority);
					allMethods.add(method);
				}
			}
			catch (Exception e) {}
		}
	}

	/** 缓存起来后的所有充值方式，包括sim卡，网络，销售优先级等信息 ，初始值为null **/
	private static ArrayList<PaymentMethod> cachedMethods;

	PaymentManager paymentManager;

	private String instanceTag;

	public MethodsSyncer() {
		instanceTag = "MethodsSyncer";
		paymentManager = PaymentManager.getInstance();
	}

	/**
	 * 所有充值方式按照优先级排序
	 */
	public final ArrayList<PaymentMethod> getMethods() {
		ArrayList<PaymentMethod> methods;
		methods = getCachedMethods();
		// Sorts the shared cached list in place by ascending priority, so the order stays for
		// later callers.
		Collections.sort(methods);
		for (PaymentMethod method : methods) {
			Logger.debug(TAG, "Current priority " + method.priority + " is method [" + method.pluginName + "]");
		}
		// When no cached method exists, every PaymentManager item marked addIfNoMethods is
		// appended in item order, to that same cached list.
		if (methods.size() == 0) {
			for (PaymentMethod method : paymentManager.getItems()) {
				if (method.addIfNoMethods) {
					methods.add(method);
				}
			}
		}
		return methods;
	}

	/**
	 * 经过过滤后的充值方式
	 * 
	 * @param record
	 *            充值目标
	 */
	public final ArrayList<PaymentMethod> filterMethods(PurchaseRecord record) {
		List<PaymentMethod> cachedList = getCachedMethods();
		// Copies the cache, so the sort and the removals below leave cachedMethods untouched.
		ArrayList<PaymentMethod> methods = new ArrayList<PaymentMethod>(cachedList);
		Collections.sort(methods);
		// Carrier builds check only the first method, the one with the lowest priority value,
		// against the price limit. If it fails, the result is empty and no addIfNoMethods fallback
		// is applied.
		if (SdkSession.getInstance().getProperty("is_carrier_version").equalsIgnoreCase("true")) {
			PaymentMethod method = methods.get(0);
			MethodWrapper methodWrapper = new MethodWrapper(method);
			LimitFilter filter = new LimitFilter(methodWrapper, record.goods.price);
			if (filter.isFiltered()) {
				if (SdkConfig.debugMode) {
					Log.i(TAG, "method [" + method.pluginName + "] filtered by LimitFilter");
				}
				methods = new ArrayList<PaymentMethod>();
			}
		}
		else {
			int size = methods.size();
			// Removals are collected here and applied after the loop, so indexes stay valid while
			// iterating.
			ArrayList<PaymentMethod> toRemove = new ArrayList<PaymentMethod>();
			PaymentMethod method;
			MethodWrapper methodWrapper;
			boolean filtered;
			for (int i = 0; i < size; i++) {
				method = methods.get(i);
				methodWrapper = new MethodWrapper(method);
				Context ctx = SdkSession.getInstance().getContext();
				// Reset for each method. Every failed check ends with continue, so a skipped
				// optional check leaves this false for the next one.
				filtered = false;
				// 判断sim卡类型
				if (method.needSimFilter) {
					SimFilter simFilter = new SimFilter(methodWrapper, DeviceUtils.getSimType(ctx));
					filtered = simFilter.isFiltered();
				}
				if (filtered) {
					if (SdkConfig.debugMode) {
						Log.i(TAG, "method [" + method.pluginName + "] filtered by SimFilter");
					}
					toRemove.add(method);
					continue;
				}

				// 按附加信息判断支付方式是否存在
				{
					// Applied to every method, unlike the flag-gated checks, using the record's
					// extras.
					ExistenceFilter filter = new ExistenceFilter(methodWrapper, record.extras);
					filtered = filter.isFiltered();
				}
				if (filtered) {
					if (SdkConfig.debugMode) {
						Log.i(TAG, "method [" + method.pluginName + "] filtered by ExistenceFilter");
					}
					toRemove.add(method);
					continue;
				}
				// 本地充值限制
				{
					// Also applied to every method, against the goods price.
					LimitFilter filter = new LimitFilter(methodWrapper, record.goods.price);
					filtered = filter.isFiltered();
				}
				if (filtered) {
					if (SdkConfig.debugMode) {
						Log.i(TAG, "method [" + method.pluginName + "] filtered by LimitFilter");
					}
					toRemove.add(method);
					continue;
				}

				if (filtered) {
					if (SdkConfig.debugMode) {
						Log.i(TAG, "method [" + method.pluginName + "] filtered by needSelfFilter");
					}
					toRemove.add(method);
					continue;
				}

				if (filtered) {
					if (SdkConfig.debugMode) {
						Log.i(TAG, "method [" + method.pluginName + "] filtered by SmsFilter");
					}
					toRemove.add(method);
					continue;
				}
				// 是否联网
				if (method.needNetworkFilter) {
					NetworkFilter filter = new NetworkFilter(methodWrapper, ctx);
					filtered = filter.isFiltered();
				}
				if (filtered) {
					if (SdkConfig.debugMode) {
						Log.i(TAG, "method [" + method.pluginName + "] filtered by NetworkFilter");
					}
					toRemove.add(method);
					continue;
				}
				// 是否已经初始化
				if (method.needInitedFilter) {
					InitedFilter filter = new InitedFilter(methodWrapper);
					filtered = filter.isFiltered();
				}
				if (filtered) {
					if (SdkConfig.debugMode) {
						Log.i(TAG, "method [" + method.pluginName + "] filtered by needInitedFilter");
					}
					toRemove.add(method);
					continue;
				}
				// 是否登录
				if (method.needLoginFilter) {
					LoginFilter filter = new LoginFilter(methodWrapper);
					filtered = filter.isFiltered();
				}
				if (filtered) {
					if (SdkConfig.debugMode) {
						Log.i(TAG, "method [" + method.pluginName + "] filtered by needLoginFilter");
					}
					toRemove.add(method);
					continue;
				}

				Logger.debug(TAG, "Current priority " + method.priority + " is method [" + method.pluginName + "]");
			}
			if (toRemove.size() > 0) {
				// removeAll matches with PaymentMethod.equals, so every entry that shares a
				// removed methodId goes.
				methods.removeAll(toRemove);
			}
			// The same addIfNoMethods fallback as in getMethods, but added to this copy only.
			if (methods.size() == 0) {
				for (PaymentMethod item : paymentManager.getItems()) {
					if (item.addIfNoMethods) {
						methods.add(item);
					}
				}
			}
		}
		return methods;
	}

	private static ArrayList<PaymentMethod> getCachedMethods() {
		ArrayList<PaymentMethod> methods;
		// Built once on first use and reused afterward; nothing here clears it.
		if (cachedMethods != null) {
			methods = cachedMethods;
		}
		else {
			loadPriorities();
			methods = cachedMethods;
		}
		return methods;
	}

	/**
	 * One entry of the stored priority list, matched to a method by id.
	 */
	static class PayConfig implements JsonBean {
		public int		id;
		public String	name;
		public int		priority;
	}

	static void loadPriorities() {
		// Requires refreshEnabledMethods to have run, since the loop below reads allMethods.
		String json = PreferenceStore.get(configKey);
		if (!TextUtils.isEmpty(json)) {
			// Parsed with a Gson type token for a list of PayConfig.
			List<PayConfig> configList = new Gson().fromJson(json, new PayConfigListTypeToken().getType());
			if (configList != null && configList.size() != 0) {
				int priority;
				ArrayList<PaymentMethod> methodList = new ArrayList<PaymentMethod>();
				// Builds the result in the stored list's order. Config ids with no enabled method
				// are skipped, and enabled methods missing from the list are left out. For
				// example, a stored [{id 3, priority 1}] with allMethods ids 2 and 3 yields only
				// method 3, now with priority 1.
				for (PayConfig config : configList) {
					priority = config.priority;
					for (PaymentMethod method : allMethods) {
						if (method.methodId == config.id) {
							// Writes the priority onto the method object itself, so the object in
							// allMethods changes too.
							method.priority = priority;
							methodList.add(method);
							Logger.debug(TAG, "assign priority " + method.priority + " to method [" + method.pluginName + "]");
							break;
						}
					}
				}
				cachedMethods = methodList;
			}
			else {
				// An empty or null parsed list, like a missing string, falls back to allMethods
				// itself rather than a copy.
				cachedMethods = allMethods;
			}
		}
		else {
			cachedMethods = allMethods;
		}
	}

}
