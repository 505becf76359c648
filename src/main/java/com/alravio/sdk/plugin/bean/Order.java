/*
 * Carries an order's id, payment status, serial string and extension map, and converts it to and
 * from JSON with Gson so it can travel as text.
 */
package com.alravio.sdk.plugin.bean;

import com.google.gson.Gson;
import com.alravio.sdk.lib.internal.JsonBean;

import java.util.Map;

public class Order implements JsonBean {

    public int order_id;
    public int pay_status;
    public String order_sn;
    public Map<String,Object> ext;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Fields missing from the JSON keep Java defaults: 0 for the ints, null for the rest.
     */
    public static Order fromJson(String orderJson){
        return new Gson().fromJson(orderJson,Order.class);
    }
}
