/*
 * Holds one bill for a charge. Both fields are final, but the map is kept by reference, so changes
 * the caller makes to it show through getParams.
 */
package com.alnoren.sdk;

import java.util.Map;

/**
 * The game's bill for showChargeView: values under the GoodsEnum keys (name, price, ...) and an
 * extra string that comes back with the result.
 */
public class PayParams {
    private final Map<String, String> params;
    private final String extra;

    public PayParams(Map<String, String> params, String extra) {
        this.params = params;
        this.extra = extra;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getExtra() {
        return extra;
    }
}
