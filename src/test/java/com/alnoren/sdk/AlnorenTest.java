/*
 * Tests the static SDK API against a freshly restarted SDK and a local platform server. Each test
 * gets a new Activity and a user listener that collects result codes into userCodes. The tests
 * cover what application start loads, init and the channel id, lifecycle forwarding including
 * calls made before init, and storing the role info in the session.
 */
package com.alnoren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alnoren.sdk.plugin.basic.BasicPlugin;
import com.alnoren.sdk.plugin.wanw.GamePlugin;
import com.alravio.sdk.lib.internal.SdkSession;
import com.alravio.sdk.plugin.PluginManager;
import com.alravio.sdk.testing.Platform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class AlnorenTest {
    private PlatformServer server;
    private Activity activity;
    /**
     * Holds the result codes in order, so runUntil(userCodes.contains(0)) means init's result has
     * arrived.
     */
    private final List<Integer> userCodes = new ArrayList<>();

    @Before
    public void startSdk() throws Exception {
        server = Platform.start();
        Platform.restartSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Alnoren.setUserListener(activity, new Alnoren.AlnorenUserListener() {
            @Override
            public void onFinished(Alnoren.AlnorenResult result) {
                userCodes.add(result.code);
            }
        });
    }

    @After
    public void stopPlatform() {
        Platform.stop(server);
    }

    @Test
    public void appStartLoadsTheSettingsAndEveryPlugin() {
        // Checks that the test application is the SDK's own Application subclass, which loads the
        // plugins listed below at start.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AlnorenApplication);
        // The cast chooses the Context overload of getInstance.
        PluginManager plugins = PluginManager.getInstance((Context) null);
        assertTrue(plugins.getPlugin("basic_service") instanceof BasicPlugin);
        assertTrue(plugins.getPlugin("wanw") instanceof GamePlugin);
        assertTrue(plugins.getPlugin("billing_card") != null);
        assertEquals("wanw", Alnoren.getPlatformType());
    }

    @Test
    public void initReportsCodeZeroAndAnswersTheChannel() throws Exception {
        // Before init, asking for the channel throws IllegalStateException. After init's code 0,
        // the same call answers "1".
        assertThrows(IllegalStateException.class, Alnoren::getChannelId);
        Alnoren.init(activity);
        Platform.runUntil(() -> userCodes.contains(0));
        assertEquals("1", Alnoren.getChannelId());
    }

    @Test
    public void lifecycleCallsReachThePluginsAndThoseBeforeInitAreReplayed() throws Exception {
        SdkSession session = SdkSession.getInstance();
        // Adds the probe as an extra "name:class" entry to the plugins property, after the
        // existing entries.
        session.setProperty("plugins", session.getProperty("plugins") + ",probe:" + ProbePlugin.class.getName());
        ProbePlugin.events.clear();
        CountDownLatch hold = new CountDownLatch(1);
        // The latch blocks the thread behind sApiHandler, so every lifecycle call below waits in
        // its queue.
        Alnoren.sApiHandler.post(() -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
        });
        Intent intent = new Intent("next");
        Alnoren.onCreate(activity);
        Alnoren.onRestart(activity);
        Alnoren.onResume(activity);
        Alnoren.onPause(activity);
        Alnoren.onActivityResult(activity, 7, Activity.RESULT_OK, null);
        Alnoren.onNewIntent(activity, intent);
        Alnoren.onStop(activity);
        // Nothing has reached the probe yet, which shows the calls were held and not dropped.
        assertTrue(ProbePlugin.events.isEmpty());

        hold.countDown();
        Platform.runUntil(() -> userCodes.contains(0));
        Alnoren.onDestroy(activity);
        // The held calls replay in call order before appInit, and onDestroy arrives last as
        // "release". onRestart shows up as "start", RESULT_OK shows up as -1, and onNewIntent is
        // missing because the probe does not record it.
        assertEquals(Arrays.asList("create", "start", "resume", "pause", "result 7/-1", "stop", "appInit", "release"),
                ProbePlugin.events);
        // onNewIntent still made the passed intent the Activity's current intent.
        assertSame(intent, activity.getIntent());
    }

    @Test
    public void submittedRoleInfoIsKeptInTheSession() throws Exception {
        Alnoren.UserRoleInfo role = new Alnoren.UserRoleInfo();
        role.nickName = "Ayla";
        role.serverId = "s3";
        Alnoren.submitUserRoleInfo(role);
        Platform.runUntil(() -> SdkSession.getInstance().getProperty("user_role_info") != null);
        // The role is saved as JSON with the keys in this order, and grade, which was never set,
        // appears as "".
        assertEquals("{\"nickName\":\"Ayla\",\"serverId\":\"s3\",\"grade\":\"\"}",
                SdkSession.getInstance().getProperty("user_role_info"));
    }
}
