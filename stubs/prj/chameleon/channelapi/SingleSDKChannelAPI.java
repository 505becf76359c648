/*
 * Stand-in for the channel framework's single-SDK base class: holds the channel config, the config JSON that
 * the run hands in, the signed-in user and the game's channel id, and declares the entry points that a
 * channel adapter overrides.
 */
package prj.chameleon.channelapi;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Wraps an abstract base whose config, user record and config JSON are plain public fields that
 * adapters fill, beside abstract channel entry points they must implement.
 */
public class SingleSDKChannelAPI {

    public static abstract class SingleSDK {

        public static class Config {
            public String cpID;
            public String channelGameID;
            public boolean landscape;
        }

        public final Config config = new Config();
        public UserInfo userInfo;
        public String mGameChannelId;
        private JSONObject mConfigJson;

        public void setConfigJson(JSONObject configJson) {
            mConfigJson = configJson;
        }

        public JSONObject getConfigJson() {
            return mConfigJson;
        }

        /** Adapters override it to read their keys from getConfigJson(); the framework's own keys are not part of this stand-in. */
        public void initCfg() {
        }

        /** Hands the game's role data to the channel; the framework itself keeps nothing of it here. */
        public void uploadUserData(Activity context, JSONObject userData) {
        }

        public abstract void init(Activity context, boolean forceAsync, IDispatcherCb cb);

        public abstract void login(Activity context, IDispatcherCb cb, IAccountActionListener accountActionListener);

        public abstract void charge(Activity context, String chargeID, String userID, String roleName, String zoneID, String name, String desc, int rate, int realPayMoney, boolean forceCharge, String extraInfo, IDispatcherCb cb);

        public abstract void buy(Activity context, String orderId, String userID, String roleName, String zoneID, String productName, String productID, String serverName, int rate, int realPayMoney, String notifyUrl, IDispatcherCb cb);

        public abstract void logout(Activity context, IDispatcherCb cb);

        public abstract void exit(Activity context, IDispatcherCb cb);

        public abstract void onDestroy(Activity context);
    }
}
