/*
 * One saved purchase: its timestamp, the goods, a count, whether the server completed it, and
 * nested extras.
 */
package com.alravio.sdk.plugin.bean;

import java.util.HashMap;

/**
 * 商品存档纪录
 */
public final class PurchaseRecord {


    public long timestamp;
    public Goods goods;
    /**
     * 是否已向服务器完成交易
     */
    public boolean finished;
    public int count;
    public HashMap<String,HashMap<String,Object>> extras;


}
