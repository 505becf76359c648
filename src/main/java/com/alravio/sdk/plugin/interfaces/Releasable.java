/*
 * Single-method contract for objects that free resources when destroyed.
 */
package com.alravio.sdk.plugin.interfaces;

public interface Releasable {

    /**
     * 销毁时调
     */
    void release();
}
