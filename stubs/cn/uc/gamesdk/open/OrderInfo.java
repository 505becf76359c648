/*
 * Stand-in for the UC game SDK's order that a successful pay hands back; the adapter reads none of it.
 */
package cn.uc.gamesdk.open;

public class OrderInfo {
}
