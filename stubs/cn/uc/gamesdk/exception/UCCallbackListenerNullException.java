/*
 * Stand-in for the UC game SDK's exception for a null callback listener.
 */
package cn.uc.gamesdk.exception;

public class UCCallbackListenerNullException extends Exception {
    public UCCallbackListenerNullException() {
        super("callback listener is null");
    }
}
