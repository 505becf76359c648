/*
 * Stand-in for the channel framework's result callback: an adapter reports each entry point's result code and
 * its JSON (or null) to the game through it.
 */
package prj.chameleon.channelapi;

import org.json.JSONObject;

public interface IDispatcherCb {
    void onFinished(int retCode, JSONObject data);
}
