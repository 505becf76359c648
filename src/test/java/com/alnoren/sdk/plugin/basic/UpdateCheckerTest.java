/*
 * Tests UpdateChecker against a platform server built per test with a chosen game version, SDK
 * version "1.0.0" and force flag. The tests check that a fresh check stores the reply in
 * ResponseCache under CACHE_KEY and sets is_latest. They check that plugin initialization shows a
 * toast for a newer version, that a cached forced update is reported without contacting the
 * server, and how isVersionAtLeast orders versions.
 */
package com.alnoren.sdk.plugin.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alnoren.sdk.plugin.basic.bean.UpdateInfo;
import com.alravio.sdk.lib.internal.ResponseCache;
import com.alravio.sdk.plugin.PluginManager;
import com.alravio.sdk.testing.Platform;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    /**
     * The key under which the update reply is cached, and which the tests read back and prefill.
     */
    private static final String CACHE_KEY = "v1/version/check_update";
    private PlatformServer server;
    private final List<UpdateInfo> updates = new ArrayList<>();
    /**
     * Records every update reported. Errors are ignored, so a failed check leaves updates empty
     * and the waits time out.
     */
    private final UpdateChecker.UpdateCallback collect = new UpdateChecker.UpdateCallback() {
        @Override
        public void onUpdate(UpdateInfo info) {
            updates.add(info);
        }

        @Override
        public void onError() {
        }
    };

    private void startPlatform(String gameVersion, boolean force) throws Exception {
        // The server advertises gameVersion, SDK "1.0.0" and the force flag, and the SDK is
        // pointed at it and restarted.
        server = new PlatformServer(Platform.CLIENT_ID, Platform.CLIENT_SECRET, gameVersion, "1.0.0", force);
        Platform.proxyTo(server.start(0));
        Platform.restartSdk();
    }

    private static BasicPlugin plugin() {
        return (BasicPlugin) PluginManager.getInstance((Context) null).getPlugin("basic_service");
    }

    @After
    public void stopPlatform() {
        Platform.stop(server);
    }

    @Test
    public void aFreshCheckFillsTheCacheAndComputesIsLatest() throws Exception {
        startPlatform("1.0", false);
        new UpdateChecker(plugin()).checkUpdate(collect);
        Platform.runUntil(() -> updates.size() == 1);
        // The server offers "1.0", which the app's version meets, so is_latest is true. The cached
        // copy keeps the game_version it was given.
        assertTrue(updates.get(0).is_latest);
        assertEquals("1.0", new Gson().fromJson(ResponseCache.getInstance().get(CACHE_KEY), UpdateInfo.class).game_version);
    }

    @Test
    public void initShowsAnUpdateThatIsNotTheLatest() throws Exception {
        startPlatform("2.0", false);
        // Initializing the plugin runs the update check, and a newer "2.0" is shown as a toast.
        plugin().initialize(plugin().getApplicationContext(), null);
        Platform.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("game 2.0 with sdk 1.0.0 is available", ShadowToast.getTextOfLatestToast());
        // The cached reply records the outcome too, with is_latest false.
        assertFalse(new Gson().fromJson(ResponseCache.getInstance().get(CACHE_KEY), UpdateInfo.class).is_latest);
    }

    @Test
    public void aCachedForcedUpdateIsReportedWithoutARequest() throws Exception {
        startPlatform("1.0", false);
        // The server is stopped first, so any answer must come from the cache.
        server.stop();
        UpdateInfo forced = new UpdateInfo();
        forced.game_version = "3.0";
        forced.sdk_version = "1.0.0";
        forced.is_force = true;
        ResponseCache.getInstance().put(CACHE_KEY, new Gson().toJson(forced), 60);
        new UpdateChecker(plugin()).checkUpdate(collect);
        // No runUntil is used, so the cached forced update is delivered before checkUpdate
        // returns.
        assertEquals(1, updates.size());
        assertEquals("3.0", updates.get(0).game_version);
    }

    @Test
    public void versionsCompareByNumberAndSuffix() {
        // "1.2" equals "1.2.0", so a missing part counts as zero. "v1.10" beats "1.9", so the
        // leading v is ignored and 10 is compared as a number, not as text.
        assertTrue(UpdateChecker.isVersionAtLeast("1.2", "1.2.0"));
        assertTrue(UpdateChecker.isVersionAtLeast("v1.10", "1.9"));
        assertFalse(UpdateChecker.isVersionAtLeast("1.2", "1.3"));
        // Suffixes after "_" are compared, so 3 is less than 4. A suffix on an otherwise equal
        // version is at least the bare version.
        assertFalse(UpdateChecker.isVersionAtLeast("1.2_3", "1.2_4"));
        assertTrue(UpdateChecker.isVersionAtLeast("1.2_3", "1.2"));
    }
}
