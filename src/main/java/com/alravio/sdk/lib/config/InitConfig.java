/*
 * Gson target for the decrypted local config; field names are the JSON keys.
 */
package com.alravio.sdk.lib.config;

import com.alravio.sdk.lib.internal.JsonBean;

public class InitConfig implements JsonBean {
    public boolean debug_version;
    public boolean isTestModel;
    public int pf;
}
