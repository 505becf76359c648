/*
 * Describes a purchasable item by id, identifier, display text, price and ownership, plus an int
 * type for which two codes, 0 and 1, are defined as constants.
 */
package com.alravio.sdk.plugin.bean;

import com.alravio.sdk.lib.internal.JsonBean;

public class Goods implements JsonBean{

    public String id;
    public String identifier;
    public String name;
    public String icon;
    public String description;
    public int type;
    public float price;
    public boolean isOwned;

    public static final int TYPE_ACTIVATION = 0;
    public static final int TYPE_CONSUMABLE = 1;

}
