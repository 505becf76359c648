/*
 * Holds an access token with its openid, expiry and extra values, and toString renders all four as
 * JSON through Gson.
 */
package com.alravio.sdk.plugin.bean;

import com.google.gson.Gson;
import com.alravio.sdk.lib.internal.JsonBean;

import java.util.Map;

public class AccessTokenInfo implements JsonBean {

    public String access_token;
    public String openid;
    public long expires;
    public Map<String,Object> extra;
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
