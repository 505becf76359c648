/*
 * Stand-in for the channel framework's JSON builder: the login answer an adapter hands to the game.
 */
package prj.chameleon.channelapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Packs the six login arguments into one flat JSON object under matching keys.
 */
public class JsonMaker {
    public static JSONObject makeLoginResponse(String uid, String name, String session, String channel, boolean guest, String others) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("name", name);
            json.put("session", session);
            json.put("channel", channel);
            json.put("guest", guest);
            json.put("others", others);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
