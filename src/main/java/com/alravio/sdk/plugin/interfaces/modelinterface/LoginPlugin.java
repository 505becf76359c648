/*
 * Login contract built on the host services: initialize with a Context and pay callback, then
 * fetch basic info, log in through a third party, or request an access token with a flag and
 * options, each answering through a UserCallback.
 */
package com.alravio.sdk.plugin.interfaces.modelinterface;

import android.content.Context;

import com.alravio.sdk.plugin.PayCallback;
import com.alravio.sdk.plugin.UserCallback;
import com.alravio.sdk.plugin.interfaces.PluginHost;

import java.util.Map;

public interface LoginPlugin extends PluginHost {

    void initialize(Context context, PayCallback payResultCallback);

    void getBasicInfo(UserCallback callback);

    void loginByThird(Map<String, Object> platformInfo, UserCallback callback);

    void requestAccessToken(int flag, Map<String, Object> optionParams, UserCallback callback);

    interface LoginFlags {
        /**
         * Each flag is a distinct power of two, so flags combine with bitwise OR; for example,
         * FLAG_THIRD | FLAG_AUTO is 0x12.
         */
        int FLAG_BASIC = 0x01;//基础登录
        int FLAG_THIRD = 0x02;//第三方登录
        int FLAG_TOKEN = 0x04;//通过access_token登录
        int FLAG_PASSWORD = 0x08;//通过用户密码登录
        int FLAG_AUTO = 0x10;//自动登录
        String KEY_USER_NAME = "key_user_name";
        String KEY_USER_PASSWD = "key_user_passwd";
    }
}
