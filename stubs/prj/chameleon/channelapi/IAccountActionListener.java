/*
 * Stand-in for the channel framework's account-action listener that login receives; the adapter calls none of
 * its members.
 */
package prj.chameleon.channelapi;

public interface IAccountActionListener {
}
