/*
 * Wraps the registration and OAuth-style login requests. register posts a username, password and
 * register type. authorize posts either the credentials or a device-type request to get an auth
 * code, then exchanges that code for an access-token reply. Inputs come from a map keyed by
 * "key_user_name" and similar keys, and each method returns what HttpClient.request returns, with
 * a ServerError meaning failure.
 */
package com.alnoren.sdk.plugin.basic.account.login;

import com.alravio.sdk.lib.internal.HttpClient;
import com.alravio.sdk.lib.internal.SdkSession;
import com.alravio.sdk.lib.internal.ServerError;
import com.alravio.sdk.lib.internal.ServerErrors;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class AuthApi {

    public static Object register(Map<String, Object> params) {
        String username = (String) params.get("key_user_name");
        String password = (String) params.get("key_user_passwd");
        // Unboxing needs an Integer under "register_type", which LoginManager.registerUser sets to
        // 0 or 1; a missing value throws NullPointerException.
        int type = (Integer) params.get("register_type");
        Map<String, Object> payloads = new HashMap<String, Object>();
        payloads.put("register_type", type);
        payloads.put("userName", username);
        payloads.put("password", password);
        return HttpClient.request("POST",
                "v1/user/register", payloads, HttpClient.FLAG_OPEN, null);
    }

    public static Object authorize(Map<String, Object> params, boolean fast) {
        String username = (String) params.get("key_user_name");
        String password = (String) params.get("key_user_passwd");
        Map<String, Object> payloads = new HashMap<String, Object>();
        // In fast mode no username or password is sent; the request carries only type "device"
        // plus the client id and secret.
        if (fast) {
            payloads.put("type", "device");
        } else {
            payloads.put("userName", username);
            payloads.put("password", password);
        }
        payloads.put("client_id", SdkSession.getInstance().getClientId());
        payloads.put("client_secret", SdkSession.getInstance().getClientSecret());
        Object response = HttpClient.request("POST", "v1/oauth2/authorize", payloads,
                HttpClient.FLAG_OPEN, null);
        // Only a non-error reply from the authorize step is exchanged for a token; an error from
        // that step is returned unchanged.
        if (!(response instanceof ServerError)) {
            try {
                // Expects the reply's text to be JSON holding result.auth_code; bad text or a
                // missing field ends in the catch and becomes INVALID_RESPONSE. The token
                // request's reply, error or not, is returned as it is.
                String code = new JSONObject(String.valueOf(response)).getJSONObject("result").getString("auth_code");
                HashMap<String,Object> mapParam = new HashMap<>();
                mapParam.put("client_id", SdkSession.getInstance().getClientId());
                mapParam.put("client_secret", SdkSession.getInstance().getClientSecret());
                mapParam.put("code", code);
                response = HttpClient.request("POST", "v1/oauth2/access_token", mapParam,
                        16, null);
            } catch (Exception ex) {
                ex.printStackTrace();
                response = ServerErrors.INVALID_RESPONSE;
            }
        }
        return response;
    }

    /**
     * Writes the client id and secret into the caller's own map before posting, so the map passed
     * in is changed.
     */
    private final static Object authorizeClient(Map<String, Object> params) {
        params.put("client_id", SdkSession.getInstance().getClientId());
        params.put("client_secret", SdkSession.getInstance().getClientSecret());
        Object response = HttpClient.request("POST", "v1/oauth2/authorize",
                params, HttpClient.FLAG_OPEN, null);
        return response;
    }

    private final static Object requestAccessToken(String code) {
        HashMap<String,Object> mapParam = new HashMap<>();
        mapParam.put("client_id", SdkSession.getInstance().getClientId());
        mapParam.put("client_secret", SdkSession.getInstance().getClientSecret());
        mapParam.put("code", code);
        return HttpClient.request("POST", "v1/oauth2/access_token", mapParam,
                HttpClient.FLAG_OPEN, null);
    }
}
