/*
 * Decides whether the game or the SDK needs updating, first from a cached server reply and then by
 * asking the server. UpdateCheckListener caches the server's answer and reports it. With a cached
 * reply, a forced update is reported at once, and if the session disables rechecks the method
 * stops there with no request and no other callback. Versions are compared by isVersionAtLeast,
 * which splits off a part after "_", strips leading non-digit characters, and compares the
 * dot-separated numbers after zero-padding the shorter list.
 */
package com.alnoren.sdk.plugin.basic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alnoren.sdk.plugin.basic.bean.UpdateInfo;
import com.google.gson.Gson;
import com.alravio.sdk.lib.internal.HttpClient;
import com.alravio.sdk.lib.internal.ResponseCache;
import com.alravio.sdk.lib.internal.SdkSession;
import com.alravio.sdk.lib.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新检查器
 */
public final class UpdateChecker {

    private static final String TAG = "UpdateChecker";

    private BasicPlugin plugin;

    public UpdateChecker(BasicPlugin plugin) {
        this.plugin = plugin;
    }

    public final void checkUpdate(UpdateCallback callback) {
        Context context = plugin.getApplicationContext();
        String gameVersion = AppUtils.getVersionName(context);
        String sdkVersion = SdkSession.getInstance().getProperty("sdk_version");
        // 先从缓存读取信息
        String response = ResponseCache.getInstance().get("v1/version/check_update");
        if (!TextUtils.isEmpty(response)) {
            UpdateInfo info = new Gson().fromJson(response, UpdateInfo.class);
            boolean gameVersionLatest = isVersionAtLeast(gameVersion, info.game_version);
            // sdkVersionLatest is false whenever the game check fails, so the condition below
            // holds exactly when either version is behind.
            boolean sdkVersionLatest = gameVersionLatest && isVersionAtLeast(sdkVersion, info.sdk_version);
            // 如果有缓存那么改如何处理呢
            // 先用这种进行处理
            if (!sdkVersionLatest || !gameVersionLatest) {
                // Only a forced update is reported from the cache; a pending optional update or an
                // up-to-date cache falls through without any callback.
                if (info.is_force && null != callback) {
                    callback.onUpdate(info);
                    return;
                }
            }
            // 不需要重新检查时直接使用缓存结果
            if (!SdkSession.getInstance().isUpdateRecheckEnabled()) {
                return;
            }
        }
        // Without a network nothing is reported, not even onError, so the callback may never fire.
        if (!AppUtils.isNetworkAvailable(plugin.getApplicationContext())) {
            Log.e(TAG, "network no available, checking is aborted");
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("package_name", context.getPackageName());
        params.put("game_version", gameVersion);
        params.put("sdk_version", sdkVersion);
        params.put("channel_id", SdkSession.getInstance().getChannelId());
        params.put("client_id", SdkSession.getInstance().getClientId());
        params.put("sign", AppUtils.getSignature(context));
        // The same version strings sent here go to the listener, so its comparison matches what
        // the server was asked about; the reply is parsed into UpdateInfo.
        HttpClient.request("GET", "v1/version/check_update", params, 0, UpdateInfo.class, new UpdateCheckListener(this, sdkVersion, gameVersion, callback));
    }

    /**
     * True when left is at least right. Only the part before the first "_" is compared unless both
     * strings have a "_" part, in which case both parts must pass; e.g. "1.2_5" vs "1.2_7" is
     * false, while "1.3" vs "1.2_7" is true.
     */
    static boolean isVersionAtLeast(String left, String right) {
        String[] lefts = left.split("_");
        String[] rights = right.split("_");
        long[] leftcodes = parseVersion(lefts[0]);
        long[] rightcodes = parseVersion(rights[0]);
        // 两边都带有"_"后缀时才同时对比后缀部分，否则只对比前缀部分
        if (lefts.length > 1 && rights.length > 1) {
            return isSegmentsAtLeast(leftcodes, rightcodes)
                    && isSegmentsAtLeast(parseVersion(lefts[1]), parseVersion(rights[1]));
        }
        return isSegmentsAtLeast(leftcodes, rightcodes);
    }

    /**
     * Compares segment by segment from the left, and equal lists count as at least; e.g. [1,2] vs
     * [1,2,1] pads the left to [1,2,0], and 0 < 1 gives false.
     */
    private static boolean isSegmentsAtLeast(long[] lefts, long[] rights) {
        if (lefts.length > rights.length)
            rights = padVersion(lefts.length, rights);
        else if (lefts.length < rights.length)
            lefts = padVersion(rights.length, lefts);
        for (int i = 0; i < rights.length; ++i) {
            if (lefts[i] > rights[i])
                return true;
            if (lefts[i] < rights[i])
                return false;
        }
        return true;
    }

    private static long[] padVersion(int targetCount, long[] codes) {
        long[] newcodes = new long[targetCount];
        for (int i = 0, j = 0; i < newcodes.length; ++i) {
            if (j < codes.length) {
                newcodes[i] = codes[j];
                ++j;
            } else {
                newcodes[i] = 0L;
            }
        }
        return newcodes;
    }

    /**
     * Drops leading characters until the first one is a digit, so "v1.2" becomes [1,2] and a
     * string with no digits becomes [0]. A later segment that is not all digits, or an empty one
     * as in "1..2", makes Long.parseLong throw.
     */
    private static long[] parseVersion(String version) {
        while (true) {
            if (0 >= version.length()) {
                version = "0";
                break;
            }
            try {
                Long.parseLong(String.valueOf(version.charAt(0)));
                break;
            } catch (Exception ex) {
                version = version.substring(1);
            }
        }
        String[] segments = version.split("\\.");
        long[] codes = new long[segments.length];
        for (int i = 0; i < segments.length; ++i) {
            codes[i] = Long.parseLong(segments[i]);
        }
        return codes;
    }

    interface UpdateCallback {
        void onUpdate(UpdateInfo info);
        void onError();
    }
}
