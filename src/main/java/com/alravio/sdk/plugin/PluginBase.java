/*
 * Gives plugins a common start and host services: initialize stores the application context and
 * then calls the onInitialize hook. The UI helpers all post to one main-thread Handler, so they
 * may be called from any thread. invoke lets callers reach public plugin methods by name through
 * reflection.
 */
package com.alravio.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alravio.sdk.lib.internal.SdkSession;
import com.alravio.sdk.lib.widget.LoadingDialog;
import com.alravio.sdk.plugin.interfaces.PluginHost;

import java.lang.reflect.Method;

/**
 * Base of every plugin that PluginManager loads: it keeps the application context and offers the
 * host services (main-thread posting, toasts, the loading bar).
 */
public abstract class PluginBase implements PluginHost {
	/**
	 * Made when the class loads, bound to the main looper, and shared by every plugin.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	protected Context context;
	private LoadingDialog loadingBar;

	public final void initialize(Context context) {
		// The application context, not the one passed in, is stored and handed to onInitialize, so
		// a plugin never keeps an Activity.
		this.context = context.getApplicationContext();
		onInitialize(this.context);
	}

	protected void onInitialize(Context applicationContext) {
	}

	/** Runs r on the main thread. */
	public static void post(Runnable r) {
		mainHandler.post(r);
	}

	@Override
	public String getVersion() {
		return SdkSession.getInstance().getProperty("sdk_version");
	}

	@Override
	public String getDescription() {
		return getClass().getName();
	}

	@Override
	public Context getApplicationContext() {
		return context;
	}

	@Override
	public Object invoke(String method, Class<?>[] argTypes, Object[] argValues) {
		try {
			// getMethod finds only public methods, inherited ones included, and argTypes must
			// match exactly; any failure, including one thrown inside the method, is rethrown as
			// IllegalArgumentException.
			Method m = getClass().getMethod(method, argTypes);
			return m.invoke(this, argValues);
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot invoke " + method, e);
		}
	}

	@Override
	public void showLoadingBar(final Activity activity) {
		post(new Runnable() {
			@Override
			public void run() {
				// Each call makes a new dialog and overwrites the field, so closeLoadingBar
				// dismisses the most recent one.
				loadingBar = new LoadingDialog(activity, true);
				loadingBar.show();
			}
		});
	}

	@Override
	public void closeLoadingBar() {
		post(new Runnable() {
			@Override
			public void run() {
				// The null check makes a close with no bar open, or a second close, do nothing.
				if (loadingBar != null) {
					loadingBar.dismiss();
					loadingBar = null;
				}
			}
		});
	}

	@Override
	public void makeToast(final CharSequence message) {
		post(new Runnable() {
			@Override
			public void run() {
				// Uses the application context, so toasts need no Activity, but initialize must
				// have run first or context is null.
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
