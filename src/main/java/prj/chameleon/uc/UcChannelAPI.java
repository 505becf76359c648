/*
 * Adapts the UC game SDK to the channel API's single-SDK base. Each override calls the matching
 * UCGameSdk.defaultSdk() method and turns the UC status code in its callback into a code passed to
 * the dispatcher callback. initCfg must run before init, which parses the CP id and game id stored
 * in config as integers. After init succeeds the float button is created. login shows it and fills
 * the inherited userInfo, uploadUserData adds role and server details to it and forwards them to
 * UC, logout hides the button, and onDestroy destroys it.
 */
package prj.chameleon.uc;

import android.app.Activity;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.exception.UCMissActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;
import cn.uc.gamesdk.open.UCOrientation;

import com.selvalin.sdk.common.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.JsonMaker;
import prj.chameleon.channelapi.SingleSDKChannelAPI;
import prj.chameleon.channelapi.UserInfo;

public class UcChannelAPI extends SingleSDKChannelAPI.SingleSDK {

    /**
     * Reads CPID and CHANNEL_GAME_ID from the base class's config JSON into config. A missing key
     * throws a JSONException that is only logged, so the field being filled and any after it keep
     * their previous values.
     */
    @Override
    public void initCfg() {
        super.initCfg();
        try {
            JSONObject configJson = getConfigJson();
            config.cpID = configJson.getString("CPID");
            config.channelGameID = configJson.getString("CHANNEL_GAME_ID");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("uc initCfg exception, error: " + e.getMessage());
        }
    }

    @Override
    public void charge(Activity context, String chargeID, String userID, String roleName, String zoneID, String name, String desc, int rate, int realPayMoney, boolean forceCharge, String extraInfo, IDispatcherCb cb) {
        // Forwards to buy, passing name in both the product name and product id slots, desc in the
        // server-name slot and extraInfo as the notify URL.
        buy(context, chargeID, userID, roleName, zoneID, name, name, desc, 1, 0, extraInfo, cb);
    }

    /**
     * Builds a PaymentInfo whose custom info and CP transaction number are both the order id, then
     * starts the UC payment. The outcome arrives later through the listener, not on return.
     */
    @Override
    public void buy(Activity context, String orderId, String userID, String roleName, String zoneID, String productName, String productID, String serverName, int rate, int realPayMoney, String notifyUrl, IDispatcherCb cb) {
        Log.i("uc buy");

        PaymentInfo info = new PaymentInfo();
        info.setCustomInfo(orderId);//订单id
        info.setRoleId(userID);
        info.setRoleName(roleName);
        // realPayMoney is divided by 100, so 1999 becomes an amount of 19.99f.
        info.setAmount(realPayMoney / 100.0f);
        info.setNotifyUrl(notifyUrl);
        info.setTransactionNumCP(orderId);

        try {
            UCGameSdk.defaultSdk().pay(info, new UCCallbackListener<OrderInfo>() {
                @Override
                public void callback(int code, OrderInfo order) {
                    Log.d("支付状态码:" + code);
                    // Only -10, 0 and -500 reach cb. The uninitialised and user-exit cases both
                    // report 11, success reports 0, and any other code leaves cb uncalled.
                    if (code == -10) {
                        Log.i("uc 支付失败，没有初始化");
                        cb.onFinished(11, null);
                    } else if (code == 0) {
                        Log.i("uc buy success");
                        cb.onFinished(0, null);
                    } else if (code == -500) {
                        Log.i("uc buy, user selects exit");
                        cb.onFinished(11, null);
                    }
                }
            });
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
            Log.d("uc pay UCCallbackListenerNullException");
            // A rejected listener also reports 11, the same code as the failures inside the
            // callback.
            cb.onFinished(11, null);
        }
    }

    @Override
    public void init(final Activity context, boolean forceAsync, final IDispatcherCb cb) {
        Log.i("uc init");

        GameParamInfo gpi = new GameParamInfo();
        // Both ids are parsed before the try, so a non-numeric or absent value throws
        // NumberFormatException out of init without calling cb.
        gpi.setCpId(Integer.parseInt(config.cpID));
        gpi.setGameId(Integer.parseInt(config.channelGameID));
        gpi.setEnablePayHistory(true);
        gpi.setEnableUserChange(false);//是否显示切换账号的入口，true为显示，false为隐藏
        gpi.setOrientation(config.landscape ? UCOrientation.LANDSCAPE : UCOrientation.PORTRAIT);
        try {
            UCGameSdk.defaultSdk().initSdk(context, UCLogLevel.DEBUG, false, gpi, new UCCallbackListener<String>() {
                @Override
                public void callback(int code, String msg) {
                    Log.i("uc init info: " + msg);
                    // Code 0 creates the float button before reporting 0 and -100 reports 4; any
                    // other code leaves cb uncalled.
                    switch (code) {
                        case 0:
                            Log.i("uc init SUCCESS");
                            UCGameSdk.defaultSdk().createFloatButton(context);
                            cb.onFinished(0, null);
                            break;
                        case -100:
                            Log.e("uc init FAIL");
                            cb.onFinished(4, null);
                            break;
                    }
                }
            });
        } catch (UCCallbackListenerNullException | UCMissActivityException e) {
            // Both a null listener and a missing activity are reported to cb as 4.
            e.printStackTrace();
            Log.e("uc init error: " + e.getMessage());
            cb.onFinished(4, null);
        }
    }

    @Override
    public void login(final Activity context, final IDispatcherCb cb, IAccountActionListener accountActionListener) {
        Log.i("uc login");

        try {
            UCGameSdk.defaultSdk().login(new UCCallbackListener<String>() {
                @Override
                public void callback(int statusCode, String msg) {
                    Log.i("uc login msg: " + msg + ", statusCode = " + statusCode);
                    // -10 and -11 both report 4, and 0 reports 0 with a login response JSON. -600,
                    // which the log calls the login screen closing, and any other code leave cb
                    // uncalled.
                    switch (statusCode) {
                        case -10:
                            Log.d("没有初始化就进行登录调用，需要游戏调用SDK初始化方法");
                            cb.onFinished(4, null);
                            break;
                        case -11:
                            Log.d("uc login failed");
                            cb.onFinished(4, null);
                            break;
                        case 0:
                            Log.d("uc login success");
                            // Shows the float button created during init at coordinates 100.0,
                            // 50.0.
                            UCGameSdk.defaultSdk().showFloatButton(context, 100.0, 50.0);

                            // Each successful login replaces the inherited UserInfo, so role
                            // fields set by an earlier uploadUserData are gone; only the session
                            // id comes from UC here.
                            userInfo = new UserInfo();
                            userInfo.uid = "uid";
                            userInfo.name = "name";
                            userInfo.sessionID = UCGameSdk.defaultSdk().getSid();

                            // The response bundles uid, name and session id with the inherited
                            // mGameChannelId, the flag false and UC's message.
                            JSONObject loginResponseJson = JsonMaker.makeLoginResponse
                                    (userInfo.uid, userInfo.name, userInfo.sessionID,
                                            mGameChannelId, false, msg);
                            Log.d("uc login success, userInfo: " + userInfo);
                            cb.onFinished(0, loginResponseJson);
                            break;
                        case -600:
                            Log.d("uc 登录界面关闭");
                            break;

                    }
                }
            });
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
            Log.d("uc login UCCallbackListenerNullException");
            cb.onFinished(4, null);
        }
    }

    @Override
    public void logout(final Activity context, final IDispatcherCb cb) {
        Log.i("uc logout");

        try {
            // The listener is registered before the UC logout call below, so it receives that
            // logout's result. Success hides the float button and reports 22, while -10, -11 and
            // -2 report 23.
            UCGameSdk.defaultSdk().setLogoutNotifyListener(new UCCallbackListener<String>() {
                @Override
                public void callback(int code, String msg) {
                    switch (code) {
                        case 0:
                            Log.i("UC logout success");
                            UCGameSdk.defaultSdk().hideFloatButton(context);
                            cb.onFinished(22, null);
                            break;
                        case -10:
                        case -11:
                        case -2:
                            Log.w("UC logout fail. msg: " + msg);
                            cb.onFinished(23, null);
                            break;
                    }
                }
            });
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
            Log.e("uc logout exception: " + e.getMessage());
            cb.onFinished(23, null);
        }
        // This call sits outside the try, so it still runs after the failure path above has
        // already reported 23.
        UCGameSdk.defaultSdk().logout();
    }

    @Override
    public void exit(Activity context, final IDispatcherCb cb) {
        Log.i("uc exit");

        try {
            // UC's exit result comes back as -702 (exit game) or -703 (continue game). Both report
            // 25 with content 32 or 33 respectively, and any other code, or an exception from
            // exitSDK, leaves cb uncalled.
            UCGameSdk.defaultSdk().exitSDK(context, new UCCallbackListener<String>() {
                @Override
                public void callback(int statusCode, String data) {
                    Log.d("uc exit "
                            + "statusCode = "
                            + statusCode
                            + ", data = "
                            + data);
                    // A fresh object is made per callback and filled with msg, content and extra
                    // before being handed to cb; a JSONException skips the cb call for that code.
                    JSONObject cbJSon = new JSONObject();
                    switch (statusCode) {
                        case -702:
                            try {
                                cbJSon.put("msg", "退出游戏");
                                cbJSon.put("content", 32);
                                cbJSon.put("extra", "");
                                cb.onFinished(25, cbJSon);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case -703:
                            try {
                                cbJSon.put("msg", "继续游戏");
                                cbJSon.put("content", 33);
                                cbJSon.put("extra", "");
                                cb.onFinished(25, cbJSon);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                }

            });
        } catch (UCCallbackListenerNullException | UCMissActivityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadUserData(Activity context, JSONObject jsonObject) {
        // After the base handling, roleID, roleName, serverID, serverName and roleLevel are all
        // required keys. A missing one aborts the rest, so notifyZone and the extend data are
        // skipped and only a log line remains.
        super.uploadUserData(context, jsonObject);
        try {
            Log.d("UC uploadUserData: " + jsonObject.toString());
            userInfo.roleId = jsonObject.getString("roleID");
            userInfo.roleName = jsonObject.getString("roleName");
            userInfo.serverID = jsonObject.getString("serverID");
            userInfo.serverName = jsonObject.getString("serverName");
            // The level is read with getInt and stored as its decimal text, so 12 becomes "12".
            userInfo.roleLevel = String.valueOf(jsonObject.getInt("roleLevel"));
            UCGameSdk.defaultSdk().notifyZone(userInfo.serverID, userInfo.roleId, userInfo.roleName);

            JSONObject extraData = new JSONObject();
            extraData.put("roleId", userInfo.roleId);
            extraData.put("roleName", userInfo.roleName);
            extraData.put("zoneId", userInfo.serverID);
            extraData.put("zoneName", userInfo.serverName);
            // Both timestamps are optional and are sent as -1 when absent.
            extraData.put("roleCTime", jsonObject.optLong("role_create_time", -1L));
            extraData.put("roleLevel", userInfo.roleLevel);
            extraData.put("roleLevelMTime", jsonObject.optLong("role_update_time", -1L));
            // Submitted under the key loginGameRole after notifyZone, carrying the same role and
            // server values.
            UCGameSdk.defaultSdk().submitExtendData("loginGameRole", extraData);
            Log.d("uc extraData: " + extraData.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("UC uploadUserData, error: " + e.getMessage());
        }
    }

    @Override
    public void onDestroy(Activity context) {
        // Destroys the float button created in init; nothing else is released here.
        UCGameSdk.defaultSdk().destoryFloatButton(context);
    }
}
