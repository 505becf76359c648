/*
 * Stand-in for the UC game SDK's log levels (only the one the adapter passes).
 */
package cn.uc.gamesdk.open;

public enum UCLogLevel {
    DEBUG
}
