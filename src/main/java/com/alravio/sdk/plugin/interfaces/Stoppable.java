/*
 * Single-method contract for objects that can be stopped.
 */
package com.alravio.sdk.plugin.interfaces;

public interface Stoppable {

    void stop();
}
