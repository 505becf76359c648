/*
 * Handles the server's reply to the update check that UpdateChecker starts. It works out whether
 * both installed versions meet the server's versions and caches the reply as JSON under the same
 * key the checker reads. It then records the current time under "checkUpdate_time" and passes the
 * result to the optional callback. An error is only forwarded to the callback: the cache and the
 * stored time stay as they were.
 */
package com.alnoren.sdk.plugin.basic;

import com.alnoren.sdk.plugin.basic.bean.UpdateInfo;
import com.google.gson.Gson;
import com.alravio.sdk.lib.internal.ResponseCache;
import com.alravio.sdk.lib.internal.ResponseListener;
import com.alravio.sdk.lib.internal.ServerError;
import com.alravio.sdk.lib.util.PreferenceStore;

final class UpdateCheckListener implements ResponseListener {

    final UpdateChecker updateChecker;
    final String sdkVersion;
    final String gameVersion;
    final UpdateChecker.UpdateCallback callback;

    UpdateCheckListener(UpdateChecker updateChecker, String sdkVersion, String gameVersion,
                        UpdateChecker.UpdateCallback callback) {
        this.updateChecker = updateChecker;
        this.sdkVersion = sdkVersion;
        this.gameVersion = gameVersion;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object response) {
        UpdateInfo info = (UpdateInfo) response;
        // The game version is compared only when the SDK version passes, so is_latest is true only
        // when both pass; e.g. SDK "1.2" against a server "1.3" gives false without checking the
        // game version.
        boolean sdkVersionLatest = UpdateChecker.isVersionAtLeast(sdkVersion, info.sdk_version);
        info.is_latest = sdkVersionLatest;
        if (sdkVersionLatest) {
            boolean gameVersionLatest = UpdateChecker.isVersionAtLeast(gameVersion, info.game_version);
            info.is_latest = gameVersionLatest;
        }
        // 缓存更新信息
        ResponseCache.getInstance().put("v1/version/check_update", new Gson().toJson(info), 86400L);
        // 记录最后更新检查时间
        PreferenceStore.put("checkUpdate_time", String.valueOf(System.currentTimeMillis()));
        if (null != callback) {
            callback.onUpdate(info);
        }
    }

    @Override
    public final void onError(ServerError error) {
        if (null != callback) {
            callback.onError();
        }
    }
}
