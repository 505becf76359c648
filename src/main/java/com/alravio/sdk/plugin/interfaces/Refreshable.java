/*
 * Single-method contract for objects that can refresh their state.
 */
package com.alravio.sdk.plugin.interfaces;

public interface Refreshable {
    void refresh();
}
