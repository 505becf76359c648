/*
 * String key names for goods attributes: redirect URI, name, price, description, count and server
 * id.
 */
package com.alravio.sdk.reslut;

import com.alravio.sdk.lib.internal.JsonBean;

public interface GoodsEnum extends JsonBean {

    String REDIRECT_URI = "redirect_uri";
    String GOODS_NAME = "name";
    String PRICE = "price";
    String DESCRIPTION = "description";
    String GOODS_COUNT = "count";
    String SERVER_ID = "server_id";

}
