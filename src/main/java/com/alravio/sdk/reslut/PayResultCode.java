/*
 * Payment outcome codes 0 to 3, plus string keys for the order serial, order price and extra info.
 */
package com.alravio.sdk.reslut;

import com.alravio.sdk.lib.internal.JsonBean;

/**
 * 支付回调类型
 */

public interface PayResultCode extends JsonBean {

    //支付过程结束
    int CODE_PAY_FINISHED = 0;

    int CODE_PAY_SUCCESS = 1;

    int CODE_PAY_FAIL = 2;

    int CODE_PAY_CANCEL = 3;

    String KEY_ORDER_SN = "order_sn";
    String KEY_ORDER_PRICE = "order_price";
    String KEY_EXTRA_INFO = "extra_info";
}
