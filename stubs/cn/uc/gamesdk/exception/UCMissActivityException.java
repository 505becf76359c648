/*
 * Stand-in for the UC game SDK's exception for a missing (null) activity.
 */
package cn.uc.gamesdk.exception;

public class UCMissActivityException extends Exception {
    public UCMissActivityException() {
        super("activity is null");
    }
}
