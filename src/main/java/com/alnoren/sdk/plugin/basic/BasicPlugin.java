/*
 * Account plugin whose login-side methods pass their arguments unchanged to the LoginManager
 * singleton, with results reaching the caller only through the UserCallback. initialize starts the
 * update check and reports that initialization finished.
 */
package com.alnoren.sdk.plugin.basic;

import android.content.Context;

import com.alnoren.sdk.plugin.basic.account.login.LoginManager;
import com.alnoren.sdk.plugin.basic.bean.UpdateInfo;
import com.alravio.sdk.plugin.PayCallback;
import com.alravio.sdk.plugin.PluginBase;
import com.alravio.sdk.plugin.UserCallback;
import com.alravio.sdk.plugin.interfaces.modelinterface.LoginPlugin;
import com.alravio.sdk.reslut.Result;
import com.alravio.sdk.reslut.UserResultCode;

import java.util.Map;

/**
 * The account plugin (basic_service): logins through LoginManager and the update check.
 */
public class BasicPlugin extends PluginBase implements LoginPlugin {

    /**
     * Starts the update check, which shows an update that is not the latest, and reports code 0.
     */
    @Override
    public void initialize(Context context, PayCallback payResultCallback) {
        // The init result below does not depend on how the check ends. onError does nothing, so a
        // failed check stays silent.
        new UpdateChecker(this).checkUpdate(new UpdateChecker.UpdateCallback() {
            @Override
            public void onUpdate(UpdateInfo info) {
                if (!info.is_latest) {
                    makeToast(info.msg);
                }
            }

            @Override
            public void onError() {
            }
        });
        // A null callback is allowed, and then nobody hears that init finished.
        if (payResultCallback != null) {
            payResultCallback.onHandleResult(new Result(UserResultCode.CODE_INIT_FINISHED));
        }
    }

    @Override
    public void requestAccessToken(int flag, Map<String, Object> optionParams, UserCallback callback) {
        LoginManager.getInstance().login(flag, optionParams, callback);
    }

    @Override
    public void getBasicInfo(UserCallback callback) {
        LoginManager.getInstance().fetchUserInfo(callback);
    }

    @Override
    public void loginByThird(Map<String, Object> platformInfo, UserCallback callback) {
        LoginManager.getInstance().loginThirdParty(platformInfo, callback);
    }
}
