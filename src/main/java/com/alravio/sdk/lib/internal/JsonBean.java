package com.alravio.sdk.lib.internal;

/**
 * Marker for classes that are turned into JSON and back with Gson.
 */
public interface JsonBean {
}
