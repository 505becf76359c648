/*
 * Single-method contract for objects that can be started.
 */
package com.alravio.sdk.plugin.interfaces;

public interface Startable {

    void start();
}
