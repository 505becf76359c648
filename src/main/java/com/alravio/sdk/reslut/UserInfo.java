/*
 * User identity fields (numeric uid, user, nick and client names, openid and access token),
 * printed as JSON by Gson.
 */
package com.alravio.sdk.reslut;

import com.google.gson.Gson;
import com.alravio.sdk.lib.internal.JsonBean;

public class UserInfo implements JsonBean {

    public long uid;
    public String userName;
    public String nickName;
    public String clientName;
    public String openid;
    public String accessToken;


    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
