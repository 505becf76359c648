/*
 * Role details kept as strings that start empty, printed as JSON by Gson.
 */
package com.alravio.sdk.reslut;

import com.google.gson.Gson;
import com.alravio.sdk.lib.internal.JsonBean;

public class UserRoleInfoBean implements JsonBean {
    public String nickName = "";
    public String serverId = "";
    public String grade = "";

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Copies into any class by matching JSON field names. Fields the target lacks are dropped, and
     * fields the target has but this bean lacks keep their defaults.
     */
    public <T> T copy(Class<T> tClass) {
        return new Gson().fromJson(toString(), tClass);
    }
}
