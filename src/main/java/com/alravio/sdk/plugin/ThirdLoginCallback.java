/*
 * First callback of third-party login. On OK it hands the token to onLoginByThirdCallback, then
 * fetches basic info with LoginResultHandler as the next step. On failure it toasts any
 * ServerError and re-shows the login view while retries remain, otherwise it reports
 * CODE_LOGIN_CANCEL.
 */
package com.alravio.sdk.plugin;

import android.app.Activity;

import com.google.gson.Gson;
import com.alravio.sdk.lib.config.SdkConfig;
import com.alravio.sdk.lib.internal.ServerError;
import com.alravio.sdk.lib.internal.SdkSession;
import com.alravio.sdk.plugin.bean.AccessTokenInfo;
import com.alravio.sdk.plugin.interfaces.modelinterface.LoginPlugin;
import com.alravio.sdk.reslut.UserResultCode;

import org.json.JSONObject;

final class ThirdLoginCallback implements UserCallback {

	final LoginPlugin loginModel;
	final AbstractCooperate cooperate;
	final UserCallback callback;

	ThirdLoginCallback(AbstractCooperate cooperate, LoginPlugin loginModel,
			UserCallback callback) {
		this.cooperate = cooperate;
		this.loginModel = loginModel;
		this.callback = callback;
	}

	@Override
	public final void onResult(PluginResult result) {
		if (result.getStatus() == PluginResult.Status.OK) {
			String jsonData = String.valueOf(result.getData());
			parseAccessToken(jsonData);
			// Runs even when token parsing failed, because parseAccessToken swallows its errors.
			loginModel.getBasicInfo(callback);
		} else {
			Object data = result.getData();
			if (data instanceof ServerError) {
				cooperate.makeToast(String.valueOf(data));
			}
			Activity activity = SdkSession.getInstance().getActivity();
			// The count starts at 0, so counts 0 and 1 re-show the view and the third failure
			// cancels. Test mode or a missing activity cancels at once.
			if (activity != null && cooperate.loginRetryCount < 2
					&& !SdkConfig.isTestModel()) {
				cooperate.loginRetryCount++;
				cooperate.onShowLoginView(activity, cooperate.extraParams);
			} else {
				cooperate.onUserCallBack(UserResultCode.CODE_LOGIN_CANCEL);
			}

		}
	}

	/**
	 * Expects a JSON object whose "result" member holds AccessTokenInfo JSON; on any error the
	 * hook is simply not called.
	 */
	private void parseAccessToken(String str) {
		try {
			JSONObject jsonObject = new JSONObject(str);
			String data = jsonObject.getString("result");
			AccessTokenInfo accessTokenInfo = new Gson().fromJson(data,
					AccessTokenInfo.class);
			cooperate.onLoginByThirdCallback(accessTokenInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
